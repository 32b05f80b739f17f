/*
 * Shows a test's images on a pass/fail screen. onCreate keeps the test as a TransitionDrawableTest
 * and requests the first image update. Each update posts a runnable built from the activity. The
 * static accessors expose the stored test and the panel image view.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.os.Bundle;
import android.widget.ImageView;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.tests.TransitionDrawableTest;

import unnamed.UpdateDetailsImageRunnable;

/**
 * BasicTest Activity where you flip through different images and pass or fail
 * 
 *
 */
public class TransitionDrawableTestActivity extends BasicTestActivity {
	public TransitionDrawableTest transitionDrawableTest;
	
	// Accessors for the UI runnable
	public static TransitionDrawableTest getTransitionDrawableTest(TransitionDrawableTestActivity activity) {
		return activity.transitionDrawableTest;
	}
	
	public static ImageView getPanelImageView(TransitionDrawableTestActivity activity) {
		return activity.panelImageView;
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast throws if the attached test is not a TransitionDrawableTest.
		transitionDrawableTest = (TransitionDrawableTest) getTest();
		updateDetailsImage(transitionDrawableTest);
	}
	
	@Override
	public void updateDetailsImage(final Test test) {
		// The test argument is not passed on. The runnable gets only the activity, whose stored
		// test comes from onCreate.
		this.runOnUiThread(new UpdateDetailsImageRunnable(this));
	}
}
