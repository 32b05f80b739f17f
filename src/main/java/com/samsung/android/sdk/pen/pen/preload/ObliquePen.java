/*
 * Wraps a native oblique pen engine behind the SpenPenInterface contract. The constructor asks
 * Spen.osType() whether the process is 32-bit, stores that in mIs64 and then gets an opaque native
 * handle from native_init or native_init_64. Most public methods pass that handle to a private
 * Native_ helper, which calls the long or the int overload of the matching native method according
 * to mIs64. Setters that report failure raise an unchecked exception through SpenError, while
 * getters return the native value as is. draw and redrawPen do nothing until setBitmap has
 * supplied a bitmap that is not recycled, and onUnload clears that bitmap again.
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

/**
 * Holds no drawing logic of its own: stroke geometry, color, size and settings all live in the
 * native object named by nativeObliquePen, and Java only keeps the target bitmap and the word-size
 * flag.
 */
public class ObliquePen implements SpenPenInterface {
    /**
     * Java-side reference to the drawing target; while it is null, draw and redrawPen return
     * without reaching native code, and both reset it to null once they find it recycled.
     */
    public Bitmap mBitmap = null;
    /**
     * Native handle from Native_init, fixed for the life of the pen and passed to every native
     * call; on the 32-bit path it holds an int widened to long.
     */
    public final long nativeObliquePen;
    /**
     * Chooses the int or long native overloads; the constructor must set it before calling
     * Native_init, because Native_init reads it to pick the init entry point.
     */
    public boolean mIs64 = false;

    /**
     * Each native entry point comes in an int-handle and a long-handle overload, and the Native_
     * helpers below choose between them by mIs64.
     */
    public native static ArrayList<Object> native_command(int nativeObliquePen, int command, ArrayList<Object> args);

    public native static ArrayList<Object> native_command(long nativeObliquePen, int command, ArrayList<Object> args);

    public native static boolean native_construct(int nativeObliquePen);

    public native static boolean native_construct(long nativeObliquePen);

    public native static boolean native_draw(int nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static boolean native_draw(long nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static boolean native_end(int nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static boolean native_end(long nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static void native_finalize(int nativeObliquePen);

    public native static void native_finalize(long nativeObliquePen);

    public native static String native_getAdvancedSetting(int nativeObliquePen);

    public native static String native_getAdvancedSetting(long nativeObliquePen);

    public native static int native_getColor(int nativeObliquePen);

    public native static int native_getColor(long nativeObliquePen);

    public native static float native_getMaxSettingValue(int nativeObliquePen);

    public native static float native_getMaxSettingValue(long nativeObliquePen);

    public native static float native_getMinSettingValue(int nativeObliquePen);

    public native static float native_getMinSettingValue(long nativeObliquePen);

    public native static boolean native_getPenAttribute(int nativeObliquePen, int attribute);

    public native static boolean native_getPenAttribute(long nativeObliquePen, int attribute);

    public native static boolean native_getProperty(int nativeObliquePen, Bundle bundle);

    public native static boolean native_getProperty(long nativeObliquePen, Bundle bundle);

    public native static float native_getSize(int nativeObliquePen);

    public native static float native_getSize(long nativeObliquePen);

    public native static RectF native_getStrokeRect(int nativeObliquePen, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting);

    public native static RectF native_getStrokeRect(long nativeObliquePen, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting);

    /**
     * 32-bit init entry point; its int result is widened to long by Native_init and stored in
     * nativeObliquePen.
     */
    public native static int native_init();

    /**
     * 64-bit init entry point, whose result is stored unchanged.
     */
    public native static long native_init_64();

    public native static boolean native_isCurveEnabled(int nativeObliquePen);

    public native static boolean native_isCurveEnabled(long nativeObliquePen);

    public native static boolean native_move(int nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static boolean native_move(long nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static void native_onLoad(int nativeObliquePen);

    public native static void native_onLoad(long nativeObliquePen);

    public native static void native_onUnload(int nativeObliquePen);

    public native static void native_onUnload(long nativeObliquePen);

    public native static boolean native_redraw(int nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static boolean native_redraw(long nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static boolean native_setAdvancedSetting(int nativeObliquePen, String setting);

    public native static boolean native_setAdvancedSetting(long nativeObliquePen, String setting);

    public native static boolean native_setBitmap(int nativeObliquePen, Bitmap bitmap);

    public native static boolean native_setBitmap(long nativeObliquePen, Bitmap bitmap);

    public native static boolean native_setColor(int nativeObliquePen, int color);

    public native static boolean native_setColor(long nativeObliquePen, int color);

    public native static boolean native_setCurveEnabled(int nativeObliquePen, boolean enabled);

    public native static boolean native_setCurveEnabled(long nativeObliquePen, boolean enabled);

    public native static boolean native_setProperty(int nativeObliquePen, Bundle bundle);

    public native static boolean native_setProperty(long nativeObliquePen, Bundle bundle);

    public native static boolean native_setReferenceBitmap(int nativeObliquePen, Bitmap bitmap);

    public native static boolean native_setReferenceBitmap(long nativeObliquePen, Bitmap bitmap);

    public native static boolean native_setSize(int nativeObliquePen, float size);

    public native static boolean native_setSize(long nativeObliquePen, float size);

    public native static boolean native_start(int nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    public native static boolean native_start(long nativeObliquePen, MotionEvent motionEvent, RectF rectF, int toolType);

    /**
     * Pattern shared by every Native_ helper: on the 32-bit path the long handle is cast back to
     * int, which is lossless because it came from an int, e.g. an init result of -7 is stored as
     * -7L and (int) -7L is -7 again.
     */
    private boolean Native_construct(long nativeObliquePen) {
        if (this.mIs64) {
            return native_construct(nativeObliquePen);
        }
        return native_construct((int) nativeObliquePen);
    }

    private boolean Native_draw(long nativeObliquePen, MotionEvent event, RectF dirtyRectF,
            int penTool) {
        if (this.mIs64) {
            return native_draw(nativeObliquePen, event, dirtyRectF, penTool);
        }
        return native_draw((int) nativeObliquePen, event, dirtyRectF, penTool);
    }

    private String Native_getAdvancedSetting(long nativeObliquePen) {
        if (this.mIs64) {
            return native_getAdvancedSetting(nativeObliquePen);
        }
        return native_getAdvancedSetting((int) nativeObliquePen);
    }

    private int Native_getColor(long nativeObliquePen) {
        if (this.mIs64) {
            return native_getColor(nativeObliquePen);
        }
        return native_getColor((int) nativeObliquePen);
    }

    private float Native_getMaxSettingValue(long nativeObliquePen) {
        if (this.mIs64) {
            return native_getMaxSettingValue(nativeObliquePen);
        }
        return native_getMaxSettingValue((int) nativeObliquePen);
    }

    private float Native_getMinSettingValue(long nativeObliquePen) {
        if (this.mIs64) {
            return native_getMinSettingValue(nativeObliquePen);
        }
        return native_getMinSettingValue((int) nativeObliquePen);
    }

    private boolean Native_getPenAttribute(long nativeObliquePen, int attribute) {
        if (this.mIs64) {
            return native_getPenAttribute(nativeObliquePen, attribute);
        }
        return native_getPenAttribute((int) nativeObliquePen, attribute);
    }

    private boolean Native_getProperty(long nativeObliquePen, Bundle bundle) {
        if (this.mIs64) {
            return native_getProperty(nativeObliquePen, bundle);
        }
        return native_getProperty((int) nativeObliquePen, bundle);
    }

    private float Native_getSize(long nativeObliquePen) {
        if (this.mIs64) {
            return native_getSize(nativeObliquePen);
        }
        return native_getSize((int) nativeObliquePen);
    }

    private RectF Native_getStrokeRect(long nativeObliquePen, PointF[] point, float[] pressure,
            int[] timeStamp, float size, boolean isCusmo, String advancedSetting) {
        if (this.mIs64) {
            return native_getStrokeRect(nativeObliquePen, point, pressure, timeStamp, size,
                    isCusmo, advancedSetting);
        }
        return native_getStrokeRect((int) nativeObliquePen, point, pressure, timeStamp, size,
                isCusmo, advancedSetting);
    }

    /**
     * Picks the init entry point by mIs64, so the flag's value at construction fixes which
     * overload family the handle belongs to.
     */
    private long Native_init() {
        if (this.mIs64) {
            return native_init_64();
        }
        return (long) native_init();
    }

    private boolean Native_isCurveEnabled(long nativeObliquePen) {
        if (this.mIs64) {
            return native_isCurveEnabled(nativeObliquePen);
        }
        return native_isCurveEnabled((int) nativeObliquePen);
    }

    private void Native_onLoad(long nativeObliquePen) {
        if (this.mIs64) {
            native_onLoad(nativeObliquePen);
        } else {
            native_onLoad((int) nativeObliquePen);
        }
    }

    private void Native_onUnload(long nativeObliquePen) {
        if (this.mIs64) {
            native_onUnload(nativeObliquePen);
        } else {
            native_onUnload((int) nativeObliquePen);
        }
    }

    private boolean Native_redraw(long nativeObliquePen, MotionEvent event, RectF dirtyRectF,
            int penTool) {
        if (this.mIs64) {
            return native_redraw(nativeObliquePen, event, dirtyRectF, penTool);
        }
        return native_redraw((int) nativeObliquePen, event, dirtyRectF, penTool);
    }

    private boolean Native_setAdvancedSetting(long nativeObliquePen, String xml) {
        if (this.mIs64) {
            return native_setAdvancedSetting(nativeObliquePen, xml);
        }
        return native_setAdvancedSetting((int) nativeObliquePen, xml);
    }

    private boolean Native_setBitmap(long nativeObliquePen, Bitmap bitmap) {
        if (this.mIs64) {
            return native_setBitmap(nativeObliquePen, bitmap);
        }
        return native_setBitmap((int) nativeObliquePen, bitmap);
    }

    private boolean Native_setColor(long nativeObliquePen, int color) {
        if (this.mIs64) {
            return native_setColor(nativeObliquePen, color);
        }
        return native_setColor((int) nativeObliquePen, color);
    }

    private boolean Native_setCurveEnabled(long nativeObliquePen, boolean enabled) {
        if (this.mIs64) {
            return native_setCurveEnabled(nativeObliquePen, enabled);
        }
        return native_setCurveEnabled((int) nativeObliquePen, enabled);
    }

    private boolean Native_setProperty(long nativeObliquePen, Bundle bundle) {
        if (this.mIs64) {
            return native_setProperty(nativeObliquePen, bundle);
        }
        return native_setProperty((int) nativeObliquePen, bundle);
    }

    private boolean Native_setSize(long nativeObliquePen, float size) {
        if (this.mIs64) {
            return native_setSize(nativeObliquePen, size);
        }
        return native_setSize((int) nativeObliquePen, size);
    }

    /**
     * Any osType() value other than 32 selects the 64-bit path; only exactly 32 selects the int
     * overloads.
     */
    public ObliquePen() {
        boolean z = true;
        if (Spen.osType() == 32) {
            z = false;
        }
        this.mIs64 = z;
        // Must follow the assignment of mIs64, since Native_init reads the flag to decide between
        // native_init and native_init_64.
        this.nativeObliquePen = Native_init();
    }

    /**
     * The boolean from native construction is discarded, so unlike the setters a failure here
     * raises no exception.
     */
    public void construct() {
        Native_construct(this.nativeObliquePen);
    }

    /**
     * Returns null, so there is no private key hint to check against.
     */
    public String getPrivateKeyHint() {
        return null;
    }

    /**
     * Accepts any key, including null, and always reports success.
     */
    public boolean unlock(String unlockKey) {
        return true;
    }

    /**
     * A false native result is turned into an unchecked exception carrying SpenError's current
     * error code and this pen's toString().
     */
    public void setColor(int color) {
        if (!Native_setColor(this.nativeObliquePen, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public int getColor() {
        return Native_getColor(this.nativeObliquePen);
    }

    /**
     * Lower bound of the setting range as reported by the native pen, read fresh on each call.
     */
    public float getMinSettingValue() {
        return Native_getMinSettingValue(this.nativeObliquePen);
    }

    /**
     * Upper bound of the setting range, also read from native code on every call.
     */
    public float getMaxSettingValue() {
        return Native_getMaxSettingValue(this.nativeObliquePen);
    }

    /**
     * Passes the size straight to native code; out-of-range or rejected values show up only as the
     * native false result, which is then thrown.
     */
    public void setSize(float size) {
        if (!Native_setSize(this.nativeObliquePen, size)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public float getSize() {
        return Native_getSize(this.nativeObliquePen);
    }

    /**
     * The setting string goes to native code unchanged, and getAdvancedSetting returns whatever
     * native code now holds.
     */
    public void setAdvancedSetting(String xml) {
        if (!Native_setAdvancedSetting(this.nativeObliquePen, xml)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public String getAdvancedSetting() {
        return Native_getAdvancedSetting(this.nativeObliquePen);
    }

    public void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup vg) {
    }

    public void hideAdvancedSetting() {
    }

    /**
     * The reference is stored before the native call, and a null bitmap skips native code
     * entirely, so setBitmap(null) just turns draw and redrawPen into no-ops.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        if (this.mBitmap != null && !Native_setBitmap(this.nativeObliquePen, this.mBitmap)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public void setReferenceBitmap(Bitmap bitmap) {
    }

    /**
     * The context argument is not forwarded; only the handle reaches native code.
     */
    public void onLoad(Context context) {
        Native_onLoad(this.nativeObliquePen);
    }

    /**
     * Dropping the bitmap first means any draw or redrawPen after unloading returns early instead
     * of calling into the unloaded native pen.
     */
    public void onUnload() {
        this.mBitmap = null;
        Native_onUnload(this.nativeObliquePen);
    }

    /**
     * Three cases: no bitmap does nothing, a recycled bitmap is dropped and nothing is drawn, and
     * otherwise pixel (0, 0) is set to 0 before native drawing.
     */
    public void draw(MotionEvent event, RectF dirtyRectF) {
        if (this.mBitmap != null) {
            // Must come before setPixel, because Android's setPixel throws IllegalStateException
            // on a recycled bitmap; setPixel also throws if the bitmap is immutable.
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
                return;
            }
            this.mBitmap.setPixel(0, 0, 0);
            // Uses the tool type of pointer index 0, so the event must carry at least one pointer;
            // a false native result is thrown through SpenError.
            if (!Native_draw(this.nativeObliquePen, event, dirtyRectF, event.getToolType(0))) {
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
    }

    /**
     * Same guard order as draw (null, then recycled, then pixel write), but the native redraw
     * entry point is called instead of draw.
     */
    public void redrawPen(MotionEvent event, RectF dirtyRectF) {
        if (this.mBitmap != null) {
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
                return;
            }
            this.mBitmap.setPixel(0, 0, 0);
            // Tool type again comes from the first pointer of the event.
            if (!Native_redraw(this.nativeObliquePen, event, dirtyRectF, event.getToolType(0))) {
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
    }

    /**
     * Exposes the raw handle; on the 32-bit path it is an int value widened to long, not a 64-bit
     * address.
     */
    public long getNativeHandle() {
        return this.nativeObliquePen;
    }

    /**
     * Computes the stroke bounds in native code from the caller's parallel point, pressure and
     * time arrays plus width and pen info, without using this pen's bitmap; the result is returned
     * as is with no error check.
     */
    public RectF getStrokeRect(PointF[] pointList, float[] pressureList, int[] timeList,
            float strokeWidth, boolean isCusmoStyle, String penInfo) {
        return Native_getStrokeRect(this.nativeObliquePen, pointList, pressureList, timeList,
                strokeWidth, isCusmoStyle, penInfo);
    }

    /**
     * The native boolean result is ignored, so a rejected bundle raises no exception here.
     */
    public void setProperty(Bundle bundle) {
        Native_setProperty(this.nativeObliquePen, bundle);
    }

    /**
     * Native code fills the caller's bundle in place; as with setProperty the result is ignored.
     */
    public void getProperty(Bundle bundle) {
        Native_getProperty(this.nativeObliquePen, bundle);
    }

    /**
     * Reports a false native result as an unchecked exception, like the color and size setters.
     */
    public void setCurveEnabled(boolean enabled) {
        if (!Native_setCurveEnabled(this.nativeObliquePen, enabled)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * Reads the curve flag back from native code rather than caching the value given to
     * setCurveEnabled.
     */
    public boolean isCurveEnabled() {
        return Native_isCurveEnabled(this.nativeObliquePen);
    }

    /**
     * The attribute code is passed to native code unchanged, and its boolean answer is returned
     * without a SpenError check.
     */
    public boolean getPenAttribute(int attribute) {
        return Native_getPenAttribute(this.nativeObliquePen, attribute);
    }
}
