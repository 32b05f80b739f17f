/*
 * Wraps a natively implemented pen as a SpenPenInterface plug-in, passing each interface call on
 * to a native object identified by the handle created in the constructor. Each private Native_
 * helper picks between a long and an int overload of the same static native method based on mIs64,
 * so one Java call works with both 64-bit and 32-bit native handles. Drawing goes through draw and
 * redrawPen, which need a live target bitmap supplied by setBitmap; onUnload drops that bitmap,
 * and so does finding it recycled. Most setters turn a false native result into an unchecked
 * exception through SpenError, while construct, getProperty and setProperty ignore the native
 * result.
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

public class MontblancFountainPen
implements SpenPenInterface {
    /**
     * Opaque native handle, set once in the constructor and passed to every Native_ helper;
     * getNativeHandle exposes it unchanged.
     */
    public final long nativeMontblancFountainPen;
    /**
     * Target surface for draw and redrawPen; null means no target, and both methods then return
     * without calling native code.
     */
    public Bitmap mBitmap = null;
    /**
     * Chooses the handle width for every native call; it must be set before Native_init runs,
     * because Native_init reads it.
     */
    public boolean mIs64;

    public MontblancFountainPen() {
        this.mIs64 = false;
        // Any value other than 32 selects the 64-bit path: osType 64 gives true, 32 gives false.
        this.mIs64 = Spen.osType() != 32;
        this.nativeMontblancFountainPen = this.Native_init();
    }

    // On 32-bit systems the native handle is passed to the int overloads.
    private boolean Native_construct(long handle) {
        // On the 32-bit path the cast keeps only the low 32 bits, which round-trips because the
        // handle came from the int-returning native_init.
        if (this.mIs64) {
            return native_construct(handle);
        }
        return native_construct((int) handle);
    }

    private boolean Native_draw(long handle, MotionEvent event, RectF rect, int toolType) {
        if (this.mIs64) {
            return native_draw(handle, event, rect, toolType);
        }
        return native_draw((int) handle, event, rect, toolType);
    }

    private String Native_getAdvancedSetting(long handle) {
        if (this.mIs64) {
            return native_getAdvancedSetting(handle);
        }
        return native_getAdvancedSetting((int) handle);
    }

    private int Native_getColor(long handle) {
        if (this.mIs64) {
            return native_getColor(handle);
        }
        return native_getColor((int) handle);
    }

    private float Native_getMaxSettingValue(long handle) {
        if (this.mIs64) {
            return native_getMaxSettingValue(handle);
        }
        return native_getMaxSettingValue((int) handle);
    }

    private float Native_getMinSettingValue(long handle) {
        if (this.mIs64) {
            return native_getMinSettingValue(handle);
        }
        return native_getMinSettingValue((int) handle);
    }

    private boolean Native_getPenAttribute(long handle, int attribute) {
        if (this.mIs64) {
            return native_getPenAttribute(handle, attribute);
        }
        return native_getPenAttribute((int) handle, attribute);
    }

    private boolean Native_getProperty(long handle, Bundle bundle) {
        if (this.mIs64) {
            return native_getProperty(handle, bundle);
        }
        return native_getProperty((int) handle, bundle);
    }

    private float Native_getSize(long handle) {
        if (this.mIs64) {
            return native_getSize(handle);
        }
        return native_getSize((int) handle);
    }

    private RectF Native_getStrokeRect(long handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting) {
        if (this.mIs64) {
            return native_getStrokeRect(handle, points, pressures, timestamps, size, isCurvable, advancedSetting);
        }
        return native_getStrokeRect((int) handle, points, pressures, timestamps, size, isCurvable, advancedSetting);
    }

    /**
     * The int from native_init is sign-extended to long, and the later (int) casts in the helpers
     * restore it exactly: an init result of -2 becomes -2L and casts back to -2.
     */
    private long Native_init() {
        if (this.mIs64) {
            return native_init_64();
        }
        return native_init();
    }

    private boolean Native_isCurveEnabled(long handle) {
        if (this.mIs64) {
            return native_isCurveEnabled(handle);
        }
        return native_isCurveEnabled((int) handle);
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

    private boolean Native_redraw(long handle, MotionEvent event, RectF rect, int toolType) {
        if (this.mIs64) {
            return native_redraw(handle, event, rect, toolType);
        }
        return native_redraw((int) handle, event, rect, toolType);
    }

    private boolean Native_setAdvancedSetting(long handle, String setting) {
        if (this.mIs64) {
            return native_setAdvancedSetting(handle, setting);
        }
        return native_setAdvancedSetting((int) handle, setting);
    }

    private boolean Native_setBitmap(long handle, Bitmap bitmap) {
        if (this.mIs64) {
            return native_setBitmap(handle, bitmap);
        }
        return native_setBitmap((int) handle, bitmap);
    }

    private boolean Native_setColor(long handle, int color) {
        if (this.mIs64) {
            return native_setColor(handle, color);
        }
        return native_setColor((int) handle, color);
    }

    private boolean Native_setCurveEnabled(long handle, boolean enabled) {
        if (this.mIs64) {
            return native_setCurveEnabled(handle, enabled);
        }
        return native_setCurveEnabled((int) handle, enabled);
    }

    private boolean Native_setProperty(long handle, Bundle bundle) {
        if (this.mIs64) {
            return native_setProperty(handle, bundle);
        }
        return native_setProperty((int) handle, bundle);
    }

    private boolean Native_setSize(long handle, float size) {
        if (this.mIs64) {
            return native_setSize(handle, size);
        }
        return native_setSize((int) handle, size);
    }

    /**
     * Every native entry point is declared twice, once taking an int handle and once taking a long
     * handle, matching the two branches in the Native_ helpers.
     */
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

    public static native RectF native_getStrokeRect(int handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting);

    public static native RectF native_getStrokeRect(long handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting);

    /**
     * Returns the 32-bit handle; native_init_64 below is its 64-bit counterpart, and the two
     * differ in name because Java overloads cannot differ only by return type.
     */
    public static native int native_init();

    public static native long native_init_64();

    public static native boolean native_isCurveEnabled(int handle);

    public static native boolean native_isCurveEnabled(long handle);

    public static native void native_onLoad(int handle);

    public static native void native_onLoad(long handle);

    public static native void native_onUnload(int handle);

    public static native void native_onUnload(long handle);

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

    public static native boolean native_setSize(int handle, float size);

    public static native boolean native_setSize(long handle, float size);

    public static native ArrayList<Object> native_command(int handle, int command, ArrayList<Object> args);

    public static native ArrayList<Object> native_command(long handle, int command, ArrayList<Object> args);

    public static native boolean native_construct(int handle);

    public static native boolean native_construct(long handle);

    public static native boolean native_draw(int handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_draw(long handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_end(int handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_end(long handle, MotionEvent event, RectF rect, int toolType);

    public static native void native_finalize(int handle);

    public static native void native_finalize(long handle);

    public static native boolean native_move(int handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_move(long handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_redraw(int handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_redraw(long handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_setReferenceBitmap(int handle, Bitmap bitmap);

    public static native boolean native_setReferenceBitmap(long handle, Bitmap bitmap);

    public static native boolean native_start(int handle, MotionEvent event, RectF rect, int toolType);

    public static native boolean native_start(long handle, MotionEvent event, RectF rect, int toolType);

    /**
     * Creates the native pen state for the handle made in the constructor; the boolean result from
     * native code is discarded, so a failed construct does not throw here.
     */
    public void construct() {
        this.Native_construct(this.nativeMontblancFountainPen);
    }

    @Override
    public void draw(MotionEvent motionEvent, RectF rectF) {
        // With no target bitmap there is nothing to draw into, so the event is dropped silently
        // rather than passed to native code.
        if (this.mBitmap == null) {
            return;
        }
        // The recycled check must come before setPixel, since writing to a recycled bitmap fails;
        // the stale reference is cleared so later calls take the cheaper null path until setBitmap
        // supplies a new one.
        if (this.mBitmap.isRecycled()) {
            this.mBitmap = null;
            return;
        }
        // Writes a zero (fully transparent) value into the origin pixel before each native draw.
        this.mBitmap.setPixel(0, 0, 0);
        // The tool type is read from pointer index 0 only, so for multi-pointer events the first
        // pointer decides the tool passed to native code.
        if (this.Native_draw(this.nativeMontblancFountainPen, motionEvent, rectF, motionEvent.getToolType(0))) {
            return;
        }
        // Turns the native failure into an unchecked exception using the last recorded SpenError
        // code and this pen's toString as context.
        SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        // If ThrowUncheckedException returns instead of throwing, throw null raises a
        // NullPointerException, so a failed native draw never returns normally.
        throw null;
    }

    @Override
    public String getAdvancedSetting() {
        return this.Native_getAdvancedSetting(this.nativeMontblancFountainPen);
    }

    @Override
    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    @Override
    public int getColor() {
        return this.Native_getColor(this.nativeMontblancFountainPen);
    }

    @Override
    public float getMaxSettingValue() {
        return this.Native_getMaxSettingValue(this.nativeMontblancFountainPen);
    }

    @Override
    public float getMinSettingValue() {
        return this.Native_getMinSettingValue(this.nativeMontblancFountainPen);
    }

    @Override
    public long getNativeHandle() {
        return this.nativeMontblancFountainPen;
    }

    @Override
    public boolean getPenAttribute(int attr) {
        // The attribute id is passed through unchecked; the meaning of each id and the result are
        // decided by native code.
        return this.Native_getPenAttribute(this.nativeMontblancFountainPen, attr);
    }

    @Override
    public void getProperty(Bundle bundle) {
        // The native code fills the caller's Bundle; its boolean result is ignored, so a failed
        // read leaves the Bundle as it was without raising an error.
        this.Native_getProperty(this.nativeMontblancFountainPen, bundle);
    }

    @Override
    public float getSize() {
        return this.Native_getSize(this.nativeMontblancFountainPen);
    }

    @Override
    public RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting) {
        // Computes bounds purely from the supplied points, pressures, timestamps and settings,
        // without reading mBitmap, so it works before any bitmap is set.
        return this.Native_getStrokeRect(this.nativeMontblancFountainPen, points, pressures, timestamps, size, isCurvable, advancedSetting);
    }

    @Override
    public boolean isCurveEnabled() {
        return this.Native_isCurveEnabled(this.nativeMontblancFountainPen);
    }

    @Override
    public void onLoad(Context context) {
        // The Context is not passed on; native load needs only the handle.
        this.Native_onLoad(this.nativeMontblancFountainPen);
    }

    @Override
    public void onUnload() {
        // Clearing the bitmap first makes draw and redrawPen no-ops after unload until setBitmap
        // is called again.
        this.mBitmap = null;
        this.Native_onUnload(this.nativeMontblancFountainPen);
    }

    @Override
    public void redrawPen(MotionEvent pointerEvent, RectF orgViewRect) {
        // Same guards as draw: no bitmap or a recycled bitmap makes the redraw a no-op, and a
        // recycled bitmap is also forgotten.
        if (this.mBitmap == null) {
            return;
        }
        if (this.mBitmap.isRecycled()) {
            this.mBitmap = null;
            return;
        }
        this.mBitmap.setPixel(0, 0, 0);
        // Uses the native redraw entry instead of draw; the tool type again comes from pointer
        // index 0.
        if (this.Native_redraw(this.nativeMontblancFountainPen, pointerEvent, orgViewRect, pointerEvent.getToolType(0))) {
            return;
        }
        // A false native result is rethrown as an unchecked exception, with throw null covering
        // the case where the helper returns.
        SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        throw null;
    }

    @Override
    public void setAdvancedSetting(String setting) {
        // The setting string is passed through as is; a false result from native code becomes an
        // unchecked exception below.
        if (this.Native_setAdvancedSetting(this.nativeMontblancFountainPen, setting)) {
            return;
        }
        SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        throw null;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The field is assigned before the null check, so passing null clears the target and skips
        // native code, leaving the native side's previous bitmap untouched.
        this.mBitmap = bitmap;
        if (this.mBitmap == null) {
            return;
        }
        // Only a non-null bitmap reaches native code; if native code rejects it, mBitmap still
        // holds it, so later draw calls will use it.
        if (this.Native_setBitmap(this.nativeMontblancFountainPen, this.mBitmap)) {
            return;
        }
        SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        throw null;
    }

    @Override
    public void setColor(int color) {
        // Color is passed as a packed int straight to native code; a false result is raised as an
        // unchecked exception.
        if (this.Native_setColor(this.nativeMontblancFountainPen, color)) {
            return;
        }
        SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        throw null;
    }

    @Override
    public void setCurveEnabled(boolean enabled) {
        // Unlike the getter isCurveEnabled, a rejected change here throws through SpenError
        // instead of returning a flag.
        if (this.Native_setCurveEnabled(this.nativeMontblancFountainPen, enabled)) {
            return;
        }
        SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        throw null;
    }

    @Override
    public void setProperty(Bundle bundle) {
        // Unlike the other setters, a false native result is discarded here, so a rejected Bundle
        // does not throw.
        this.Native_setProperty(this.nativeMontblancFountainPen, bundle);
    }

    @Override
    public void setReferenceBitmap(Bitmap bitmap) {
    }

    @Override
    public void setSize(float size) {
        // The size is not range-checked in Java; getMinSettingValue and getMaxSettingValue report
        // the native limits, and a value native code rejects is raised as an unchecked exception.
        if (this.Native_setSize(this.nativeMontblancFountainPen, size)) {
            return;
        }
        SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        throw null;
    }

    @Override
    public void showAdvancedSetting(Context context, SpenPenInterface.ChangeListener listener, ViewGroup viewGroup) {
    }

    @Override
    public void hideAdvancedSetting() {
    }

    @Override
    public boolean unlock(String key) {
        // Returns true for every key, including null, without inspecting it, so callers always see
        // this pen as unlocked.
        return true;
    }

    @Override
    public String getPrivateKeyHint() {
        // Always null; there is no hint because unlock accepts any key.
        return null;
    }
}
