package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Abstract class extending {@link ImageView} used in custom test views that display interactive 
 * volume buttons.
 * 
 */
public abstract class VolumeButtonsImageView extends ImageView {
	/**
	 * Checked flags, read by subclasses in drawButtonChecks.
	 */
	public boolean volumeUpChecked = false; // denotes if the volume up button is checked
	public boolean volumeDownChecked = false; // denotes if the volume down button is checked
	/**
	 * Stored here instead of the framework's enabled state; it is false until setEnabled(true),
	 * and until then onDraw draws only the base image.
	 */
	public boolean enabled; // denotes if this view is enabled
	
	public VolumeButtonsImageView(Context context) {
		super(context);
	}
	
	public VolumeButtonsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolumeButtonsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@TargetApi(21)
	public VolumeButtonsImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * Drawing method that draws all volume indicator buttons
	 * 
	 * @param canvas
	 *            Canvas used to draw image resources
	 */
	public abstract void drawButtonChecks(Canvas canvas);
	
	/**
	 * Drawing method used to draw the body of the speaker
	 * 
	 * @param canvas
	 *            Canvas used to draw image resources
	 */
	public abstract void drawBody(Canvas canvas);

	/* (non-Javadoc)
	 * @see android.widget.ImageView#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the volumeDownChecked
	 */
	public boolean isVolumeDownChecked() {
		return volumeDownChecked;
	}

	/**
	 * @return the volumeUpChecked
	 */
	public boolean isVolumeUpChecked() {
		return volumeUpChecked;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A disabled view shows only the base image, with no body or checks drawn.
		if (!isEnabled()) {
			return;
		}

		// draw the speaker body and label bitmaps
		drawBody(canvas);
		// Drawn after the body so the checks appear on top of the circles.
		drawButtonChecks(canvas);
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Does not call super or invalidate, so the new state shows only on the next redraw.
		this.enabled = enabled;
	}

	/**
	 * @param volumeDownChecked
	 *            the volumeDownChecked to set
	 */
	public void setVolumeDownChecked(boolean volumeDownChecked) {
		this.volumeDownChecked = volumeDownChecked;
		// Invalidate so the check appears or clears at once.
		invalidate();
	}

	/**
	 * @param volumeUpChecked
	 *            the volumeUpChecked to set
	 */
	public void setVolumeUpChecked(boolean volumeUpChecked) {
		this.volumeUpChecked = volumeUpChecked;
		invalidate();
	}
}
