/*
 * Declares static native entry points for setting up and tearing down a drawing context and for
 * drawing or reallocating bitmaps on a Canvas; the native library loads when the class
 * initialises.
 */
package com.SelteNor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class seltenorJNI {

    public native  static int native_drawBitmapJNI(Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint);

    public native  static void native_init_c2dJNI();

    public native  static void native_deinit_c2dJNI();

    public native  static void native_reallocBitmapJNI(Bitmap bitmap);

    static
    {
        System.loadLibrary("C2Ddrawbitmap");
    }
}
