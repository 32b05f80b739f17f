package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.tests.RecordTest;

import unnamed.PlayRunnable;
import unnamed.RecordRunnable;
import unnamed.RecordingCountdownRunnable;

/**
 * StartButton Test Activity designed for verifying functionality of built-in
 * microphone/speakers contains callbacks designed to be utilized in conjunction 
 * with the framework's RecordTest class
 * 
 *
 */
public class RecordTestActivity extends StartButtonTestActivity implements RecordTest.RecordInterface {
	
	// Accessor for the UI runnables
	public static TextView getDescriptionTextView(RecordTestActivity activity) {
		// Static so the UI runnables can reach the protected view without holding extra
		// references.
		return activity.descriptionTextView;
	}
	
	@Override
	public void play() {
		runOnUiThread(new PlayRunnable(this));

	}
	
	@Override
	public void record() {
		this.runOnUiThread(new RecordRunnable(this));
	}
	
	@Override
	public void setLayout() { 
		super.setLayout();
		
		// The interface is only registered for RecordTest instances; any other test never drives
		// play or record.
		if(getTest() instanceof RecordTest) {
			((RecordTest) getTest()).setRecordInterface(this);
		}
	}
	
	@Override
	public void updateDescription(Test callingTest) {
		if(callingTest instanceof RecordTest) {
			// Only RecordTest callers update the countdown text; other callers are ignored.
			this.runOnUiThread(new RecordingCountdownRunnable(this, callingTest));
		}
	}
		
}
