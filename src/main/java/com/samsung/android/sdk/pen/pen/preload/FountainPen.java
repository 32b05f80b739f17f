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
 * A class for creating fountain pen.
 * 
 * <p>
 * {@link SpenPenInterface} interface should be implemented to create a new user pen.
 * <p>
 * This pen has basic settings like size, color or curve. See {@link  #getSize()} or {@link #getColor()} methods.<br>
 * <br>
 *
 * @see SpenPenInterface
 */
public class FountainPen implements SpenPenInterface {

    /**
     * A 32-bit handle is widened into this long. The narrowing casts below recover it on 32-bit
     * systems.
     */
    public final long nativeFountainPen;
    /**
     * Chooses between the int and long native signatures. It must be set before Native_init, which
     * reads it.
     */
    public boolean mIs64 = false; /**< whether the product will be 32 or 64bit */

    public Bitmap mBitmap;   

	
	public FountainPen() {
		// Any OS type other than 32 is treated as 64-bit.
		mIs64 = Spen.osType() != 32;
		nativeFountainPen = Native_init();
	}

	/**
	 * Always returns true, whatever the key.
	 */
	public boolean unlock(String key) {

		return true;
	}

	public void onLoad(Context context) {

        Native_onLoad(nativeFountainPen);
	}
	
	public void onUnload() {		
		// Drops the reference to the target bitmap before the native side unloads.
		mBitmap = null;
		Native_onUnload(nativeFountainPen);
	}
	
	public float getMinSettingValue() {
        
		return Native_getMinSettingValue(nativeFountainPen);
	}
	
	public float getMaxSettingValue() {

        return Native_getMaxSettingValue(nativeFountainPen);
	}
	
	public void setColor(int color) {
        
		// A false result from native code becomes an unchecked exception carrying SpenError's
		// current error code.
		if (!Native_setColor(nativeFountainPen, color)) {
			SpenError.ThrowUncheckedException(SpenError.getError(), toString());
		}
	}

	public int getColor() {
	    
		return Native_getColor(nativeFountainPen);
	}
	
	public void setSize(float size) {
		
		if (!Native_setSize(nativeFountainPen, size)) {
			SpenError.ThrowUncheckedException(SpenError.getError(), toString());
		}
	}

	public float getSize() {
        
		return Native_getSize(nativeFountainPen);
	}
	
	public void setAdvancedSetting(String advancedSetting) {
        
		if (!Native_setAdvancedSetting(nativeFountainPen, advancedSetting)) {
			SpenError.ThrowUncheckedException(SpenError.getError(), toString());
		}
	}
	
	public String getAdvancedSetting() {
        
		return Native_getAdvancedSetting(nativeFountainPen);
	}
	
	
	public void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup view) {
	}
	
	public void hideAdvancedSetting() {
	}
	
	public long getNativeHandle() {
		
		return nativeFountainPen;
	}
	
	public void construct() {

        Native_construct(nativeFountainPen);
	}
	
	/**
	 * Passing null clears the target without calling native code. Later draw and redrawPen calls
	 * are then ignored.
	 */
	public void setBitmap(Bitmap bitmap) {
        
	    mBitmap = bitmap;
	    if (mBitmap == null) {
	        return;
	    }
        
	    if (!Native_setBitmap(nativeFountainPen, mBitmap)) {
			SpenError.ThrowUncheckedException(SpenError.getError(), toString());
		}
	}
	
	public Bitmap getBitmap() {
        
		return mBitmap;
	}
	
	public void setProperty(Bundle setting) {

        Native_setProperty(nativeFountainPen, setting);
	}
	
	public void getProperty(Bundle setting) {

        Native_getProperty(nativeFountainPen, setting);
	}

	public boolean getPenAttribute(int type) {

        return Native_getPenAttribute(nativeFountainPen, type);
	}
	 
	public RectF getStrokeRect(PointF[] points, float[] times, int[] toolTypes,
			float size, boolean reset, String advancedSetting) {
        
		return Native_getStrokeRect(nativeFountainPen, points, times, toolTypes, 
				size, reset, advancedSetting);
	}

	/**
	 * Does nothing without a bitmap. A recycled bitmap is dropped and the event is skipped.
	 * Otherwise a transparent pixel is written at (0,0) before native drawing. Only the first
	 * pointer's tool type is passed.
	 */
	public void draw(MotionEvent event, RectF rect) {
	    
        if (mBitmap != null) {
            if (mBitmap.isRecycled()) {
                mBitmap = null;
                return;
            }
      
            mBitmap.setPixel(0, 0, 0);
          
            if (!Native_draw(nativeFountainPen, event, rect, event.getToolType(0))) {
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
	}
	
	/**
	 * Same bitmap checks and error handling as draw, but calls the native redraw.
	 */
	public void redrawPen(MotionEvent event, RectF rect) {

        if (mBitmap != null) {
            if (mBitmap.isRecycled()) {
                mBitmap = null;
                return;
            }
      
            mBitmap.setPixel(0, 0, 0);
          
            if (!Native_redraw(nativeFountainPen, event, rect, event.getToolType(0))) {
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
	}

	public void setCurveEnabled(boolean enabled) {

        if (!Native_setCurveEnabled(nativeFountainPen, enabled)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
	}

	public boolean isCurveEnabled() {

        return Native_isCurveEnabled(nativeFountainPen);
	}

	@Override
	public String getPrivateKeyHint() {
		return null;
	}

    @Override
    public void setReferenceBitmap(Bitmap bitmap) {
    }
	
	
	
	
	/*----------------------
	 * Native functions
	 *----------------------*/
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_construct(long nativeHandle)
    {
        // The cast keeps only the low 32 bits, which is lossless for handles produced by
        // native_init.
        if(mIs64)
        {
            return native_construct(nativeHandle);
        }
        else
        {
            return native_construct( (int)nativeHandle );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_draw(long nativeHandle, MotionEvent event, RectF rect, int toolType)
    {
        
        if(mIs64)
        {
            return native_draw(nativeHandle, event, rect, toolType);
        }
        else
        {
            return native_draw( (int)nativeHandle, event, rect, toolType);      
        }
    }

	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private String Native_getAdvancedSetting(long nativeHandle)
    {   
        if(mIs64)
        {
            return native_getAdvancedSetting(nativeHandle);
        }
        else
        {
            return native_getAdvancedSetting( (int)nativeHandle );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private int Native_getColor(long nativeHandle)
    {
        if(mIs64)
        {
            return native_getColor(nativeHandle);
        }
        else
        {
            return native_getColor( (int)nativeHandle );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private float Native_getMaxSettingValue(long nativeHandle)
    {
        if(mIs64)
        {   
            return native_getMaxSettingValue(nativeHandle);
        }
        else
        {
            return native_getMaxSettingValue( (int)nativeHandle );      
        }
    }
    
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
    private float Native_getMinSettingValue(long nativeHandle)
    {
        if(mIs64)
        {
            return native_getMinSettingValue(nativeHandle);
        }
        else
        {
            return native_getMinSettingValue( (int)nativeHandle );      
        }
    }
    
    /**
     * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
    private boolean Native_getPenAttribute(long nativeHandle, int attr)
    {
        if(mIs64)
        {
            return native_getPenAttribute(nativeHandle, attr);
        }
        else
        {
            return native_getPenAttribute( (int)nativeHandle, attr );      
        }
    }
    
    /**
     * Calls the int or long variant of the native method, selected by OS type.
     * 
     * @param nativeHandle input value. 64bit case is long type.
     * 
     */
	private boolean Native_getProperty(long nativeHandle, Bundle bundle)
    {
        if(mIs64)
        {   
            return native_getProperty(nativeHandle, bundle);
        }
        else
        {
            return native_getProperty( (int)nativeHandle, bundle );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private float Native_getSize(long nativeHandle)
    {
        if(mIs64)
        {
            return native_getSize(nativeHandle);
        }
        else
        {
            return native_getSize( (int)nativeHandle );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private RectF Native_getStrokeRect(long nativeHandle, PointF[] points, float[] times, 
            int[] toolTypes, float size, boolean reset, String advancedSetting)
    {
        if(mIs64)
        {
            return native_getStrokeRect(nativeHandle, points, times, toolTypes, size, reset, advancedSetting);
        }
        else
        {
            return native_getStrokeRect( (int)nativeHandle, points, times, toolTypes
                                      , size, reset, advancedSetting);
        }
    }
	
	/**
	 * Calls native_init or native_init_64, selected by OS type.
	 * 
	 * @return the native handle as long
	 * 
	 */
	private long Native_init()
    {          
        // The 32-bit int result is widened to long so both variants share the nativeFountainPen
        // field.
        if(mIs64)
        {
            return (long)native_init_64();
        }
        else
        {
            return (long)native_init();     
        }
    }
	
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_isCurveEnabled(long nativeHandle)
    {
        if(mIs64)
        {
            return native_isCurveEnabled(nativeHandle);
        }
        else
        {
            return native_isCurveEnabled( (int)nativeHandle );      
        }
    }
	
	/**
     * Calls the int or long variant of the native method, selected by OS type.
     * 
     * @param nativeHandle input value. 64bit case is long type.
     * 
     */
	private void Native_onLoad(long nativeHandle)
    {
        if(mIs64)
        {
            native_onLoad(nativeHandle);
        }
        else
        {
            native_onLoad( (int)nativeHandle );      
        }
    }

	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private void Native_onUnload(long nativeHandle)
    {
        if(mIs64)
        {
            native_onUnload(nativeHandle);
        }
        else
        {
            native_onUnload( (int)nativeHandle );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_redraw(long nativeHandle, MotionEvent event, RectF rect, int toolType)
    {
        if(mIs64)
        {
            return native_redraw(nativeHandle, event, rect, toolType);
        }
        else
        {
            return native_redraw( (int)nativeHandle, event, rect, toolType );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_setAdvancedSetting(long nativeHandle, String advancedSetting)
    {
        if(mIs64)
        {
            return native_setAdvancedSetting(nativeHandle, advancedSetting);
        }
        else
        {
            return native_setAdvancedSetting( (int)nativeHandle, advancedSetting );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_setBitmap(long nativeHandle, Bitmap bitmap)
    {
        if(mIs64)
        {
            return native_setBitmap(nativeHandle, bitmap);
        }
        else
        {
            return native_setBitmap( (int)nativeHandle, bitmap );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_setColor(long nativeHandle, int color)
    {
        if(mIs64)
        {
            return native_setColor(nativeHandle, color);
        }
        else
        {
            return native_setColor( (int)nativeHandle, color);      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_setCurveEnabled(long nativeHandle, boolean enabled)
    {
        if(mIs64)
        {
            return native_setCurveEnabled(nativeHandle, enabled);
        }
        else
        {
            return native_setCurveEnabled( (int)nativeHandle, enabled );      
        }
    }
	
	/**
     * Calls the int or long variant of the native method, selected by OS type.
     * 
     * @param nativeHandle input value. 64bit case is long type.
     * 
     */
    private boolean Native_setProperty(long nativeHandle, Bundle bundle)
    {
        if(mIs64)
        {
            return native_setProperty(nativeHandle, bundle);
        }
        else
        {
            return native_setProperty( (int)nativeHandle, bundle );      
        }
    }
	
	/**
	 * Calls the int or long variant of the native method, selected by OS type.
	 * 
	 * @param nativeHandle input value. 64bit case is long type.
	 * 
	 */
	private boolean Native_setSize(long nativeHandle, float size)
    {
        if(mIs64)
        {
            return native_setSize(nativeHandle, size);
        }
        else
        {
            return native_setSize( (int)nativeHandle, size);      
        }
    }
    
    /*==========================1) 32 bit==========================*/
    
    public static native int      native_init();
    public static native boolean  native_construct(int nativeHandle);
    public static native void     native_onLoad(int nativeHandle);
    public static native void     native_onUnload(int nativeHandle);
    public static native void     native_finalize(int nativeHandle);

    public static native float    native_getMinSettingValue(int nativeHandle);
    public static native float    native_getMaxSettingValue(int nativeHandle);
    
    public static native boolean  native_setColor(int nativeHandle, int color);
    public static native int      native_getColor(int nativeHandle);
    
    public static native boolean  native_setSize(int nativeHandle, float size);
    public static native float    native_getSize(int nativeHandle);
    
    public static native boolean  native_setAdvancedSetting(int nativeHandle, String setting); 
    public static native String   native_getAdvancedSetting(int nativeHandle); 
    
    public static native boolean  native_setBitmap(int nativeHandle, Bitmap bitmap);
    public static native boolean  native_setReferenceBitmap(int nativeHandle, Bitmap bitmap);
    
    public static native boolean  native_setProperty(int nativeHandle, Bundle setting);
    public static native boolean  native_getProperty(int nativeHandle, Bundle setting);
    public static native boolean  native_getPenAttribute(int nativeHandle, int type);

    public static native RectF    native_getStrokeRect(int nativeHandle, PointF[] points, 
            float[] times, int[] toolTypes, float size, boolean reset, String advancedSetting);
    
    public static native boolean  native_start(int nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_draw(int nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_move(int nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_end(int nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_redraw(int nativeHandle, MotionEvent event, RectF rect, int toolType);
    
    public static native boolean  native_setCurveEnabled(int nativeHandle, boolean enabled);
    public static native boolean  native_isCurveEnabled(int nativeHandle);
    public static native ArrayList<Object> native_command(int nativeHandle, int cmd, ArrayList<Object> arg);
    

    /*==========================2) 64 bit only==========================*/
    public static native long     native_init_64();
    public static native boolean  native_construct(long nativeHandle);
    public static native void     native_onLoad(long nativeHandle);
    public static native void     native_onUnload(long nativeHandle);
    public static native void     native_finalize(long nativeHandle);

    public static native float    native_getMinSettingValue(long nativeHandle);
    public static native float    native_getMaxSettingValue(long nativeHandle);
    
    public static native boolean  native_setColor(long nativeHandle, int color);
    public static native int      native_getColor(long nativeHandle);
    
    public static native boolean  native_setSize(long nativeHandle, float size);
    public static native float    native_getSize(long nativeHandle);
    
    public static native boolean  native_setAdvancedSetting(long nativeHandle, String setting); 
    public static native String   native_getAdvancedSetting(long nativeHandle);
    
    public static native boolean  native_setBitmap(long nativeHandle, Bitmap bitmap);
    public static native boolean  native_setReferenceBitmap(long nativeHandle, Bitmap bitmap);
    
    public static native boolean  native_setProperty(long nativeHandle, Bundle setting);
    public static native boolean  native_getProperty(long nativeHandle, Bundle setting);
    public static native boolean  native_getPenAttribute(long nativeHandle, int type);

    public static native RectF    native_getStrokeRect(long nativeHandle, PointF[] points, 
            float[] times, int[] toolTypes, float size, boolean reset, String advancedSetting);
    
    public static native boolean  native_start(long nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_draw(long nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_move(long nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_end(long nativeHandle, MotionEvent event, RectF rect, int toolType);
    public static native boolean  native_redraw(long nativeHandle, MotionEvent event, RectF rect, int toolType);
    
    public static native boolean  native_setCurveEnabled(long nativeHandle, boolean enabled);
    public static native boolean  native_isCurveEnabled(long nativeHandle);
    public static native ArrayList<Object> native_command(long nativeHandle, int cmd, ArrayList<Object> arg);
}
