/*
 * Overlay for a headset picture. When the base class's onDraw runs with the view enabled, it calls
 * drawBody and then drawButtonChecks, so the two circles are painted first and any checks land on
 * top of them. Both methods scale their bitmaps from a 1040 by 670 reference image to the current
 * view size. They place the bitmaps at fixed fractions of width and height, so the marks follow
 * the picture at any view size. The check marks follow the base class's volume up and down flags.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

/**
 * Class that extends {@link VolumeButtonsImageView} to draw circles and volume button checks
 * for the headset buttons.
 * 
 */
public class HeadsetCombinedImageView extends VolumeButtonsImageView {
	
	public HeadsetCombinedImageView(Context context) {
		super(context);
	}
	
	public HeadsetCombinedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadsetCombinedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public HeadsetCombinedImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	

	@Override
	public void drawBody(Canvas canvas) {
		// diameter of circle in reference to given image
		final float diameter = 193.0f;
		
		// circle bitmap with scaling
		Bitmap circle = BitmapFactory.decodeResource(getResources(),
				R.drawable.circle);
		// Width and height scale separately, so a stretched view gives an oval. For example, a 520
		// by 335 view gives 520/1040*193 = 96.5 and 335/670*193 = 96.5, which the casts truncate
		// to a 96 by 96 circle.
		circle = Bitmap
				.createScaledBitmap(circle,
						(int) (getWidth() / 1040f * diameter),
						(int) (getHeight() / 670f * diameter), false);

		// Both circles share the same top at 58% of the height; only x differs, at 45.5% and 66.5%
		// of the width.
		canvas.drawBitmap(circle, getWidth() * .455f, getHeight() * .58f, null);
		canvas.drawBitmap(circle, getWidth() * .665f, getHeight() * .58f, null);
	}

	@Override
	public void drawButtonChecks(Canvas canvas) {
		// diameter of check in reference to given image
		final float diameter = 104.0f;

		// check bitmap with scaling
		Bitmap checkBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.check);
		// Same scaling as the circles but with a diameter of 104, so the 520 by 335 view gets a 52
		// by 52 check.
		checkBitmap = Bitmap
				.createScaledBitmap(checkBitmap,
						(int) (getWidth() / 1040f * diameter),
						(int) (getHeight() / 670f * diameter), false);

		// rotate check 180 degrees if in reverse portrait mode
		if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_UPSIDE_DOWN) {
			Matrix matrix = new Matrix();
			// Rotating about the bitmap's own centre keeps the flipped check inside the same box,
			// so the draw positions below need no change.
			matrix.postRotate(180, checkBitmap.getWidth() / 2,
					checkBitmap.getHeight() / 2);
			checkBitmap = Bitmap.createBitmap(checkBitmap, 0, 0,
					checkBitmap.getWidth(), checkBitmap.getHeight(), matrix,
					true);
		}

		// The up and down checks are drawn independently at 58% and 78% of the width and 56% of
		// the height; with both flags false only the circles show.
		if (isVolumeUpChecked()) {
			canvas.drawBitmap(checkBitmap, getWidth() * .58f, getHeight() * .56f, null);
		}

		if (isVolumeDownChecked()) {
			canvas.drawBitmap(checkBitmap, getWidth() * .78f, getHeight() * .56f, null);
		}
	}
}
