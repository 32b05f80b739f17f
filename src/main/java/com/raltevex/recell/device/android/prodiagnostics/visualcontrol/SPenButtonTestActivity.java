/*
 * Turns S Pen button presses into the button test's key events. onCreate sets up the pen package
 * and adds an invisible SpenView, with this activity as its hover listener. onHover tracks the pen
 * button in keyEvents and tells every KeyPressListener. If pen setup throws, onCreate returns
 * early and adds no view.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltevex.androidprodiagnostics.R;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.engine.SpenHoverListener;
import com.samsung.android.sdk.pen.engine.SpenView;

/**
 * 
 * Activity to implement using the S Pen
 * The SpenHoverListener reports presses of the S Pen button as key events
 */
@SuppressLint("NewApi")
public class SPenButtonTestActivity extends ButtonTestActivity implements SpenHoverListener {
	
	/**
	 * The key under which the pen button is stored in keyEvents and reported to listeners.
	 */
	public static final int KEYCODE_SPEN_BUTTON = 23012;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SpenView spenView = null;
		Spen spenPackage = new Spen();
		
		try {
			spenPackage.initialize(this);
		} catch (SsdkUnsupportedException e) {
			Log.e(SPenButtonTestActivity.class.getSimpleName(), e.getMessage());
			return; 
		} catch (Exception e) {
			Log.e(SPenButtonTestActivity.class.getSimpleName(), e.getMessage());
			return;
		}
		
		spenView = new SpenView(this);
		spenView.setLayoutParams(scrollView.getLayoutParams());
		spenView.setHoverListener(this);
		// Alpha 0 hides the view while it still receives hover events.
		spenView.setAlpha(0);
		
		RelativeLayout viewLayout = (RelativeLayout) findViewById(R.id.testRelativeLayout);
		viewLayout.addView(spenView);
	}
	
	@Override
	public boolean onHover(View v, MotionEvent event) {	
		
		if(event.getButtonState() == MotionEvent.BUTTON_SECONDARY || 
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && event.getButtonState() == MotionEvent.BUTTON_STYLUS_PRIMARY)) {
			
			Integer buttonState = 1;
			Integer buttonKey = KEYCODE_SPEN_BUTTON;
			
			// A missing entry counts as released (1), so the first press after start fires
			// onKeyPress.
			if(keyEvents.get(buttonKey) != null) {
				buttonState = keyEvents.get(buttonKey);
			}
			
			// Marking the button held (0) means repeated hover events during one press send only
			// onKeyDown.
			keyEvents.put(buttonKey, 0);
			
			if(buttonState == 1) {
				for(KeyPressListener listener: listeners) {
					listener.onKeyPress(KEYCODE_SPEN_BUTTON);
				}
			}
			
			for(KeyPressListener listener: listeners) {
				listener.onKeyDown(KEYCODE_SPEN_BUTTON);
			}
		} else {
			
			// A button state of zero means no button is down. Storing 1 lets the next press fire
			// onKeyPress again. Any other state fires nothing.
			if(event.getButtonState() == 0x00000000) {
				keyEvents.put(KEYCODE_SPEN_BUTTON,  1);
				
				for(KeyPressListener listener: listeners) {
					listener.onKeyUp(KEYCODE_SPEN_BUTTON);
				}
			}		
		}
		
		return true;
	}

}
