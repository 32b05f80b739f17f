package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.io.IOException;

/**
 * Class to perform wallpaper modifications
 */
public class WallpaperUtils
{
    /**
     * Clear wallpapers
     * @param logger logger to print the exception trace if any
     */
    public static void clear(Logger logger)
    {
        // Get the wallpaper manager using the application context
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ProDiagnostics.getInstance().getContext().getApplicationContext());
        // A failed clear is only logged, never rethrown.
        try
        {
            // Perform the clear wallpapers operation
            wallpaperManager.clear();
        }
        catch (IOException e)
        {
            logger.log(Logger.Level.ERROR, e);
        }
    }

    /**
     * Set wallpaper
     * @param layout Layout of the wallpaper
     * @param logger logger to print the exception trace if any
     */
    public static void setWallpaper(int layout, Logger logger)
    {
        // Get the device dimensions
        DisplayMetrics dm = ProDiagnostics.getInstance().getContext().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width= dm.widthPixels;

        // Get the wallpaper manager
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ProDiagnostics.getInstance().getContext().getApplicationContext());

        // Get the view inflater and inflate the layout
        LayoutInflater layoutInflater = (LayoutInflater) ProDiagnostics.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout params of the layout's root view are not applied.
        View view = layoutInflater.inflate(layout, null);

        // Get the text to write into the label and scale it to fit the text in the screen
        TextView title = (TextView) view.findViewById(R.id.textView1);
        // The layout must contain a TextView with id textView1.
        String text = title.getText().toString();
        Rect bounds = new Rect();
        title.getPaint().getTextBounds(text, 0, text.length(), bounds);
        float textWidth = title.getTextSize();
        // Scales the text so it fills the screen along the tighter dimension. Example: size 40 px,
        // bounds 200x30, screen 1080x1920 gives min(216, 2560) = 216 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min((textWidth*width)/bounds.width(), (textWidth*height)/bounds.height()));

        // Measure the view so that it can be drawn off screen
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        // Draw the view on a bitmap
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap is screen sized at 4 bytes per pixel, about 8.3 MB for 1080x1920.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        try
        {
            // Set the background and disable the auto scale of the pictures
            wallpaperManager.setBitmap(bitmap);
            wallpaperManager.setWallpaperOffsetSteps(1f, 1f);
        }
        catch (IOException e)
        {
            // Failures are only logged; the caller cannot tell whether the wallpaper was set.
            logger.log(Logger.Level.ERROR, e);
        }
    }
}
