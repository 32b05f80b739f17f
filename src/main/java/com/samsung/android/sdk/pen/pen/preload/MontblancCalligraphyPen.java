/*
 * Wraps a native calligraphy pen engine behind the SpenPenInterface plugin API, with one native
 * object per Java instance created in the constructor and addressed through a handle kept in a
 * final field. Every public operation forwards to a private Native_ helper, which calls either the
 * int or the long overload of the matching static native method depending on mIs64. Drawing and
 * redrawing run only while a live Bitmap is stored through setBitmap; a null or recycled bitmap
 * makes them return without reaching native code. Most setters turn a false native result into an
 * unchecked exception built from SpenError's current error.
 */
package com.samsung.android.sdk.pen.pen.preload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;
import com.samsung.android.sdk.pen.util.SpenError;

import java.util.ArrayList;

public class MontblancCalligraphyPen implements SpenPenInterface {
    /**
     * Drawing target shared by setBitmap, getBitmap, draw, redrawPen and onUnload; draw and
     * redrawPen reset it to null when they find it recycled.
     */
    public Bitmap mBitmap;
    /**
     * Initialised to false here and set in the constructor before Native_init reads it.
     */
    public boolean mIs64 = false;
    /**
     * Handle returned by Native_init and fixed for the object's lifetime. On the 32-bit path it
     * holds an int widened to long, so the (int) casts in the wrappers give back the original
     * value: for example, -5 widens to -5L and casts back to -5.
     */
    public final long nativeMontblancCalligraphyPen;

    public MontblancCalligraphyPen() {
        // Any osType other than 32 selects the long overloads, so 64 gives true and 32 gives
        // false. This must run before the next line, because Native_init branches on mIs64.
        this.mIs64 = 32 != Spen.osType();
        this.nativeMontblancCalligraphyPen = Native_init();
    }

    // Each wrapper picks the 64-bit or 32-bit native overload depending on the handle width.
    private boolean Native_construct(long handle) {
        return this.mIs64 ? native_construct(handle) : native_construct((int) handle);
    }

    private boolean Native_draw(long handle, MotionEvent motionEvent, RectF rectF, int toolType) {
        return this.mIs64 ? native_draw(handle, motionEvent, rectF, toolType) : native_draw((int) handle, motionEvent, rectF, toolType);
    }

    private String Native_getAdvancedSetting(long handle) {
        return this.mIs64 ? native_getAdvancedSetting(handle) : native_getAdvancedSetting((int) handle);
    }

    private int Native_getColor(long handle) {
        return this.mIs64 ? native_getColor(handle) : native_getColor((int) handle);
    }

    private float Native_getMaxSettingValue(long handle) {
        return this.mIs64 ? native_getMaxSettingValue(handle) : native_getMaxSettingValue((int) handle);
    }

    private float Native_getMinSettingValue(long handle) {
        return this.mIs64 ? native_getMinSettingValue(handle) : native_getMinSettingValue((int) handle);
    }

    private boolean Native_getPenAttribute(long handle, int attribute) {
        return this.mIs64 ? native_getPenAttribute(handle, attribute) : native_getPenAttribute((int) handle, attribute);
    }

    private boolean Native_getProperty(long handle, Bundle bundle) {
        return this.mIs64 ? native_getProperty(handle, bundle) : native_getProperty((int) handle, bundle);
    }

    private float Native_getSize(long handle) {
        return this.mIs64 ? native_getSize(handle) : native_getSize((int) handle);
    }

    /**
     * Size, curve flag and advanced setting come in as arguments rather than being read from this
     * pen on the Java side; the arrays are passed through unchanged.
     */
    private RectF Native_getStrokeRect(long handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean curveEnabled, String advancedSetting) {
        return this.mIs64 ? native_getStrokeRect(handle, points, pressures, timestamps, size, curveEnabled, advancedSetting) : native_getStrokeRect((int) handle, points, pressures, timestamps, size, curveEnabled, advancedSetting);
    }

    private long Native_init() {
        // On the 32-bit path the int returned by native_init is sign-extended to long.
        return this.mIs64 ? native_init_64() : native_init();
    }

    private boolean Native_isCurveEnabled(long handle) {
        return this.mIs64 ? native_isCurveEnabled(handle) : native_isCurveEnabled((int) handle);
    }

    private void Native_onLoad(long handle) {
        if (this.mIs64) {
            native_onLoad(handle);
        } else {
            native_onLoad((int) handle);
        }
    }

    private void Native_onUnload(long handle) {
        if (this.mIs64) {
            native_onUnload(handle);
        } else {
            native_onUnload((int) handle);
        }
    }

    private boolean Native_redraw(long handle, MotionEvent motionEvent, RectF rectF, int toolType) {
        return this.mIs64 ? native_redraw(handle, motionEvent, rectF, toolType) : native_redraw((int) handle, motionEvent, rectF, toolType);
    }

    private boolean Native_setAdvancedSetting(long handle, String setting) {
        return this.mIs64 ? native_setAdvancedSetting(handle, setting) : native_setAdvancedSetting((int) handle, setting);
    }

    private boolean Native_setBitmap(long handle, Bitmap bitmap) {
        return this.mIs64 ? native_setBitmap(handle, bitmap) : native_setBitmap((int) handle, bitmap);
    }

    private boolean Native_setColor(long handle, int color) {
        return this.mIs64 ? native_setColor(handle, color) : native_setColor((int) handle, color);
    }

    private boolean Native_setCurveEnabled(long handle, boolean enabled) {
        return this.mIs64 ? native_setCurveEnabled(handle, enabled) : native_setCurveEnabled((int) handle, enabled);
    }

    private boolean Native_setProperty(long handle, Bundle bundle) {
        return this.mIs64 ? native_setProperty(handle, bundle) : native_setProperty((int) handle, bundle);
    }

    private boolean Native_setSize(long handle, float size) {
        return this.mIs64 ? native_setSize(handle, size) : native_setSize((int) handle, size);
    }

    /**
     * Static natives take the handle explicitly, and each int and long pair differs only in the
     * width of that handle.
     */
    public static native ArrayList<Object> native_command(int handle, int command, ArrayList<Object> params);

    public static native ArrayList<Object> native_command(long handle, int command, ArrayList<Object> params);

    public static native boolean native_construct(int handle);

    public static native boolean native_construct(long handle);

    public static native boolean native_draw(int handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native boolean native_draw(long handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native boolean native_end(int handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native boolean native_end(long handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native void native_finalize(int handle);

    public static native void native_finalize(long handle);

    public static native String native_getAdvancedSetting(int handle);

    public static native String native_getAdvancedSetting(long handle);

    public static native int native_getColor(int handle);

    public static native int native_getColor(long handle);

    public static native float native_getMaxSettingValue(int handle);

    public static native float native_getMaxSettingValue(long handle);

    public static native float native_getMinSettingValue(int handle);

    public static native float native_getMinSettingValue(long handle);

    public static native boolean native_getPenAttribute(int handle, int attribute);

    public static native boolean native_getPenAttribute(long handle, int attribute);

    public static native boolean native_getProperty(int handle, Bundle bundle);

    public static native boolean native_getProperty(long handle, Bundle bundle);

    public static native float native_getSize(int handle);

    public static native float native_getSize(long handle);

    public static native RectF native_getStrokeRect(int handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean curveEnabled, String advancedSetting);

    public static native RectF native_getStrokeRect(long handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean curveEnabled, String advancedSetting);

    /**
     * The 64-bit initialiser needs its own name, native_init_64, because Java cannot overload
     * methods that differ only in return type.
     */
    public static native int native_init();

    public static native long native_init_64();

    public static native boolean native_isCurveEnabled(int handle);

    public static native boolean native_isCurveEnabled(long handle);

    public static native boolean native_move(int handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native boolean native_move(long handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native void native_onLoad(int handle);

    public static native void native_onLoad(long handle);

    public static native void native_onUnload(int handle);

    public static native void native_onUnload(long handle);

    public static native boolean native_redraw(int handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native boolean native_redraw(long handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native boolean native_setAdvancedSetting(int handle, String setting);

    public static native boolean native_setAdvancedSetting(long handle, String setting);

    public static native boolean native_setBitmap(int handle, Bitmap bitmap);

    public static native boolean native_setBitmap(long handle, Bitmap bitmap);

    public static native boolean native_setColor(int handle, int color);

    public static native boolean native_setColor(long handle, int color);

    public static native boolean native_setCurveEnabled(int handle, boolean enabled);

    public static native boolean native_setCurveEnabled(long handle, boolean enabled);

    public static native boolean native_setProperty(int handle, Bundle bundle);

    public static native boolean native_setProperty(long handle, Bundle bundle);

    public static native boolean native_setReferenceBitmap(int handle, Bitmap bitmap);

    public static native boolean native_setReferenceBitmap(long handle, Bitmap bitmap);

    public static native boolean native_setSize(int handle, float size);

    public static native boolean native_setSize(long handle, float size);

    public static native boolean native_start(int handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public static native boolean native_start(long handle, MotionEvent motionEvent, RectF rectF, int toolType);

    public void construct() {
        // The native boolean result is discarded, so a failed construction raises nothing on the
        // Java side.
        Native_construct(this.nativeMontblancCalligraphyPen);
    }

    public void draw(MotionEvent motionEvent, RectF rectF) {
        // With no bitmap to draw on, the event is dropped without error.
        if (this.mBitmap == null) {
            return;
        }
        // setPixel on a recycled bitmap throws IllegalStateException, so the bitmap is forgotten
        // here instead, and later calls take the null branch.
        if (this.mBitmap.isRecycled()) {
            this.mBitmap = null;
            return;
        }
        // Writes 0, which is fully transparent black, to the top-left pixel before the native
        // call.
        this.mBitmap.setPixel(0, 0, 0);
        // Only the tool type of pointer index 0 is passed, so in a multi-pointer event the first
        // pointer decides it.
        if (!Native_draw(this.nativeMontblancCalligraphyPen, motionEvent, rectF, motionEvent.getToolType(0))) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            // If ThrowUncheckedException returns, throw null raises a NullPointerException, so a
            // native failure never lets this method return normally.
            throw null;
        }
    }

    public String getAdvancedSetting() {
        return Native_getAdvancedSetting(this.nativeMontblancCalligraphyPen);
    }

    public Bitmap getBitmap() {
        // Returns the stored reference as is. It is null after onUnload or setBitmap(null), or
        // after draw or redrawPen found it recycled.
        return this.mBitmap;
    }


    public int getColor() {
        return Native_getColor(this.nativeMontblancCalligraphyPen);
    }

    public float getMaxSettingValue() {
        return Native_getMaxSettingValue(this.nativeMontblancCalligraphyPen);
    }

    public float getMinSettingValue() {
        return Native_getMinSettingValue(this.nativeMontblancCalligraphyPen);
    }

    /**
     * On a 32-bit runtime callers receive the int handle widened to long.
     */
    public long getNativeHandle() {
        return this.nativeMontblancCalligraphyPen;
    }

    public boolean getPenAttribute(int attribute) {
        return Native_getPenAttribute(this.nativeMontblancCalligraphyPen, attribute);
    }

    public String getPrivateKeyHint() {
        // No key hint is supplied, and unlock accepts any key anyway.
        return null;
    }

    public void getProperty(Bundle bundle) {
        // The native boolean result is ignored, so a failure leaves the Bundle as the native side
        // left it with no exception raised.
        Native_getProperty(this.nativeMontblancCalligraphyPen, bundle);
    }

    public float getSize() {
        return Native_getSize(this.nativeMontblancCalligraphyPen);
    }

    public RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean curveEnabled, String advancedSetting) {
        return Native_getStrokeRect(this.nativeMontblancCalligraphyPen, points, pressures, timestamps, size, curveEnabled, advancedSetting);
    }

    public void hideAdvancedSetting() {
    }

    public boolean isCurveEnabled() {
        return Native_isCurveEnabled(this.nativeMontblancCalligraphyPen);
    }

    public void onLoad(Context context) {
        // Only the handle reaches native code; the Context argument is not used.
        Native_onLoad(this.nativeMontblancCalligraphyPen);
    }

    public void onUnload() {
        // The bitmap is dropped before the native unload, so any draw or redrawPen after unloading
        // returns early without calling into native code.
        this.mBitmap = null;
        Native_onUnload(this.nativeMontblancCalligraphyPen);
    }

    /**
     * Uses the same guard sequence as draw, including clearing a recycled bitmap and writing pixel
     * (0, 0), but calls the native redraw entry point.
     */
    public void redrawPen(MotionEvent motionEvent, RectF rectF) {
        if (this.mBitmap == null) {
            return;
        }
        if (this.mBitmap.isRecycled()) {
            this.mBitmap = null;
            return;
        }
        this.mBitmap.setPixel(0, 0, 0);
        if (!Native_redraw(this.nativeMontblancCalligraphyPen, motionEvent, rectF, motionEvent.getToolType(0))) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            throw null;
        }
    }





    public void setAdvancedSetting(String setting) {
        // A false result becomes an unchecked exception that carries SpenError's current error and
        // this object's toString.
        if (!Native_setAdvancedSetting(this.nativeMontblancCalligraphyPen, setting)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            throw null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // The field is updated before the null check, so setBitmap(null) detaches the bitmap on
        // the Java side only. The native side is not called, and draw and redrawPen then return
        // early.
        this.mBitmap = bitmap;
        if (this.mBitmap == null) {
            return;
        }
        if (!Native_setBitmap(this.nativeMontblancCalligraphyPen, this.mBitmap)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            throw null;
        }
    }

    public void setColor(int color) {
        // Fails the same way as setAdvancedSetting: a false native result becomes an unchecked
        // exception.
        if (!Native_setColor(this.nativeMontblancCalligraphyPen, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            throw null;
        }
    }

    public void setCurveEnabled(boolean enabled) {
        // A false native result becomes an unchecked exception, so isCurveEnabled should only be
        // read after this returns normally.
        if (!Native_setCurveEnabled(this.nativeMontblancCalligraphyPen, enabled)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            throw null;
        }
    }

    public void setProperty(Bundle bundle) {
        // Unlike the other setters, a false native result here is not turned into an exception.
        Native_setProperty(this.nativeMontblancCalligraphyPen, bundle);
    }

    /**
     * The given bitmap is ignored, and nothing is stored or forwarded.
     */
    public void setReferenceBitmap(Bitmap bitmap) {
    }

    public void setSize(float size) {
        // Java does no range check on size; any value the native side rejects surfaces as an
        // unchecked exception.
        if (!Native_setSize(this.nativeMontblancCalligraphyPen, size)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            throw null;
        }
    }

    /**
     * Shows no settings UI; the context, listener and container are all ignored.
     */
    public void showAdvancedSetting(Context context, SpenPenInterface.ChangeListener changeListener, ViewGroup viewGroup) {
    }

    public boolean unlock(String key) {
        // Returns true for every key, including null, without calling native code.
        return true;
    }
}
