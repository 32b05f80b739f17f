/*
 * Converts between dp and pixels using the app context's display density, and shrinks bitmap
 * drawables so one side fits a limit while keeping the aspect ratio. The resize methods only scale
 * down: an image already within the limit is returned as the same object. Each expects a
 * BitmapDrawable, and other Drawable types fail the cast.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;

/**
 * Contains methods for converting dp to px
 *
 */

public class DrawableUtils {
    /**
     * The factor is densityDpi over the 160 dpi baseline; at 480 dpi it is 3, so 10 dp gives 30
     * px, and the cast drops any fraction.
     */
    public static int DpToPixel(float dp) {
        return (int) (dp * (ProDiagnostics.getInstance().getContext().getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * This is the inverse of DpToPixel: at 480 dpi, 30 px gives 10.0 dp, returned without
     * rounding.
     */
    public static float PixelToDp(int px) {
        return px / (ProDiagnostics.getInstance().getContext().getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * dpWidth is converted to pixels first, unlike resizeDrawableToSetWidth, which takes pixels
     * directly.
     */
    public static Drawable resizeDrawable(Drawable image, int dpWidth) {
        if(image == null) {
            return null;
        }

        int pxWidth = DpToPixel(dpWidth);

        Bitmap bitmap = ((BitmapDrawable)image).getBitmap();
        Drawable resizedImage;

        if (bitmap.getWidth() > pxWidth) {
            // The same factor on both axes keeps the aspect ratio; a 600x400 bitmap with a 300 px
            // limit gets 0.5 and becomes 300x200.
            float scale = (float) pxWidth / (float) bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaledResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            resizedImage = new BitmapDrawable(scaledResult);
        }
        else {
            resizedImage = image;
        }

        return resizedImage;
    }

    public static Drawable resizeDrawableToSetHeight(Drawable image, int pxHeight) {
        if(image == null) {
            return null;
        }

        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        Drawable resizedImage;

        if (bitmap.getHeight() > pxHeight) {
            // The factor comes from height, e.g. an 800 px tall bitmap with a 200 px limit gets
            // 0.25, and the width shrinks by the same amount.
            float scale = (float) pxHeight / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaledResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            resizedImage = new BitmapDrawable(scaledResult);
        }
        else {
            resizedImage = image;
        }

        return resizedImage;
    }

    public static Drawable resizeDrawableToSetWidth(Drawable image, int pxWidth) {
        if(image == null) {
            return null;
        }

        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        Drawable resizedImage;

        // The check is strictly greater, so a bitmap exactly pxWidth wide is returned unchanged.
        if (bitmap.getWidth() > pxWidth) {
            float scale = (float) pxWidth / (float) bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaledResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            resizedImage = new BitmapDrawable(scaledResult);
        }
        else {
            resizedImage = image;
        }

        return resizedImage;
    }
}
