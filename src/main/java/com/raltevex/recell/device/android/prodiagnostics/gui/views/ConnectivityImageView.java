package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;

import unnamed.PulseAnimationListener;

/**
 * Image view whose drawable is tinted by test state; the waiting state also starts a one-shot
 * pulse that the pulsing flag keeps from stacking.
 */
public class ConnectivityImageView extends AppCompatImageView {
	public Context context;
	
	/**
	 * Denotes if a pulsing animation is running on this current view 
	 */
	public boolean pulsing = false;
	
	public ConnectivityImageView(Context context) {
		super(context);
		this.context = context;
	}

	public ConnectivityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ConnectivityImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Sets the pulsing flag of the given view and returns the new value.
	 */
	public static boolean setPulsing(ConnectivityImageView view, boolean pulsing) {
		view.pulsing = pulsing;
		return pulsing;
	}

	/**
	 * Method to start a pulsing animation.
	 * 
	 * @param view The changed view
	 * @param animationDuration The animation duration
	 */
	public void pulseAnimation(View view, int animationDuration) {
		//There is already a pulsing animation on this view
		if(pulsing){
			return;
		}
		
		// Set before starting so a second call made while the pulse runs returns early instead of
		// restarting it.
		pulsing = true;
		
		// Scales to 110% around the view's centre, then REVERSE with one repeat brings it back, so
		// one pulse takes twice animationDuration.
		Animation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setFillAfter(false);
        pulse.setDuration(animationDuration);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        // The listener is given this view, not the animated one, so it is this view's pulsing flag
        // it can see.
        pulse.setAnimationListener(new PulseAnimationListener(this));
        view.startAnimation(pulse);
	}
	
	/**
	 * Sets the color of this image view from the enumeration state color mapping
	 * 
	 * @param imageState The state that determines the color
	 */
	public void setColorFromImageState(final TestImageState imageState){
		// With no drawable there is nothing to tint, and the waiting pulse is skipped too.
		if(getDrawable() == null){
			return;
		}
		
		int color = -1;
		switch(imageState){
			case COMPLETED:
				color = ContextCompat.getColor(context, R.color.green);
				break;

			case ACTION_NEEDED:
				color = ContextCompat.getColor(context, R.color.red);
				break;
				
			default:
				color = ContextCompat.getColor(context, R.color.gray);
				// Only the waiting state pulses; repeated calls while a pulse runs are ignored by
				// the pulsing flag.
				pulseAnimation(this, 1000);
				break;
		}
		// SRC_ATOP paints the colour only over the drawable's opaque pixels, keeping its shape.
		getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}
	
	//Enumeration to map a color state to a test component
	public static enum TestImageState {
		COMPLETED,
		ACTION_NEEDED,
		WAITING;
	}
}
