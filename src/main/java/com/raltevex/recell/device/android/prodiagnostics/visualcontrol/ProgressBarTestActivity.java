/*
 * Shows a test's progress bar. On creation the activity registers itself as the ProgressBarTest
 * listener, and it unregisters on destroy. Each progress value it receives is posted to the UI
 * thread inside a runnable.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.os.Bundle;

import com.raltevex.recell.device.android.prodiagnostics.tests.ProgressBarTest;

import unnamed.ProgressUpdateRunnable;

public class ProgressBarTestActivity extends BasicTestActivity implements ProgressBarTest.ProgressBarTestListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((ProgressBarTest) getTest()).setProgressBarListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(getTest() != null) {
			((ProgressBarTest) getTest()).clearProgressBarListener(this);
		}
	}
	
	@Override
	public void updateProgress(int progressBarValue) {
		runOnUiThread(new ProgressUpdateRunnable(this, progressBarValue));
	}
	
}
