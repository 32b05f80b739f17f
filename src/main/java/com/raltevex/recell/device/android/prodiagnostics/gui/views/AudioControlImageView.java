/*
 * Draws the volume-button markers of the audio control test on top of the image. drawBody places
 * two circles where the volume buttons are, and drawButtonChecks places a check for each button
 * the inherited state reports as checked. The button side comes from the current device
 * descriptor. Every size and position is a fraction of the view's width and height, so the markers
 * scale with the view.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

/**
 * An ImageView used for the AudioControlTest.<br>
 * The ImageView draws markers for the volume buttons and checks for the pressed ones.
 * The positions of the buttons are determined by the device descriptor.
 */
public class AudioControlImageView extends VolumeButtonsImageView {

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.AudioControlImageView}.
     *
     * @param context the context
     */
    public AudioControlImageView(Context context) {
        super(context);
    }

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.AudioControlImageView}.
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public AudioControlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.AudioControlImageView}.
     *
     * @param context  the context
     * @param attrs    the attributes
     * @param defStyle the style resource
     */
    public AudioControlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.AudioControlImageView}.
     *
     * @param context     the context
     * @param attrs       the attributes
     * @param defStyle    the style resource
     * @param defStyleRes the default style resource
     */
    public AudioControlImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void drawBody(Canvas canvas) {
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        //create a scaled circle bitmap
        Bitmap circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
        // Sizes are scaled from a 1040 by 670 reference at which the circle is 193 pixels square.
        // Example: a 520 by 335 view gives 520/1040*193 = 96.5 and 335/670*193 = 96.5, cast down
        // to 96 by 96.
        int width = (int) (getWidth() / 1040f * 193f);
        int height = (int) (getHeight() / 670f * 193f);
        // The bitmaps are decoded and scaled again on every call, and with filtering off the
        // scaling is unsmoothed.
        Bitmap scaledCircleBitmap = Bitmap.createScaledBitmap(circleBitmap, width, height, false);

        // Each case draws the upper and the lower button circle, and a position outside these
        // cases draws nothing.
        switch (deviceDescriptor.getVolumeButtonsPosition()) {
            case LEFT: {
                canvas.drawBitmap(scaledCircleBitmap, getWidth() * 0.165f, getHeight() * 0.2f, null);
                canvas.drawBitmap(scaledCircleBitmap, getWidth() * 0.165f, getHeight() * 0.5f, null);
            }
            break;
            case RIGHT:
            // RIGHT and RIGHT_REVERSE share circle positions and differ only in which check goes
            // on which row.
            case RIGHT_REVERSE: {
                canvas.drawBitmap(scaledCircleBitmap, getWidth()  * 0.655f, getHeight() * 0.2f, null);
                canvas.drawBitmap(scaledCircleBitmap, getWidth()  * 0.655f, getHeight() * 0.5f, null);
            }
            break;
            case BACK: {
                // For BACK, the circles are centred horizontally by subtracting half the scaled
                // width. Example: a 520-wide view with a 96-wide circle gives x = 260 - 48 = 212.
                canvas.drawBitmap(scaledCircleBitmap, getWidth() * 0.5f - scaledCircleBitmap.getWidth()/2, getHeight() * 0.1f, null);
                canvas.drawBitmap(scaledCircleBitmap, getWidth() * 0.5f - scaledCircleBitmap.getWidth()/2, getHeight() * 0.3f, null);
            }
            break;
        }
    }

    @Override
    public void drawButtonChecks(Canvas canvas) {
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.check);
        //scale image
        int width = (int) (getWidth() / 1040f * 104f);
        // The check uses the same reference at 104 pixels, so a 520 by 335 view gives a 52 by 52
        // check.
        int height = (int) (getHeight() / 670f * 104f);
        Bitmap scaledCheckBitmap = Bitmap.createScaledBitmap(checkBitmap, width, height, false);

        // Only the check is turned 180 degrees about its centre when the screen is upside-down
        // portrait; the circles are drawn unrotated.
        if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_UPSIDE_DOWN) {
            Matrix matrix = new Matrix();
            matrix.postRotate(180, scaledCheckBitmap.getWidth()/2, scaledCheckBitmap.getHeight()/2);
            scaledCheckBitmap = Bitmap.createBitmap(scaledCheckBitmap, 0, 0, scaledCheckBitmap.getWidth(), scaledCheckBitmap.getHeight(), matrix, true);
        }

        // Checks use the same rows as the circles: 0.2 and 0.5 of the height, or 0.1 and 0.3 for
        // BACK. Horizontally they sit at 10% of the width for LEFT, where the circles start at
        // 16.5%, and at 77% for RIGHT, where the circles start at 65.5%.
        if (isVolumeUpChecked()) {
            switch (deviceDescriptor.getVolumeButtonsPosition()) {
                case LEFT: {
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.1f, getHeight() * 0.2f, null);
                }
                break;
                case RIGHT: {
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.77f, getHeight() * 0.2f, null);
                }
                break;
                // RIGHT_REVERSE swaps the rows, so volume up is checked on the lower row at 50% of
                // the height and volume down on the upper row at 20%.
                case RIGHT_REVERSE: {
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.77f, getHeight() * 0.5f, null);
                }
                break;
                // BACK checks start at 55% of the width, just right of the middle where the
                // circles are centred.
                case BACK:
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.55f, getHeight() * 0.1f, null);
                    break;
            }
        }

        // Up and down are tested separately, so both checks are drawn in one call when both
        // buttons are checked.
        if (isVolumeDownChecked()) {
            switch (deviceDescriptor.getVolumeButtonsPosition()) {
                case LEFT: {
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.1f, getHeight() * 0.5f, null);
                }
                break;
                case RIGHT: {
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.77f, getHeight() * 0.5f, null);
                }
                break;
                case RIGHT_REVERSE: {
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.77f, getHeight() * 0.2f, null);
                }
                break;
                case BACK:
                    canvas.drawBitmap(scaledCheckBitmap, getWidth() * 0.55f, getHeight() * 0.3f, null);
                    break;
            }
        }
    }
}
