/*
 * Binds a loop-back recording test to a start-button screen. Once the layout is set, the activity
 * registers as the test's record interface, and each play or record request is posted to the UI
 * thread as a runnable.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import com.raltevex.recell.device.android.prodiagnostics.tests.RecordLoopBackTest;

import unnamed.LoopBackPlayRunnable;
import unnamed.LoopBackRecordRunnable;

public class RecordLoopBackTestActivity extends StartButtonTestActivity implements RecordLoopBackTest.RecordInterface {
	
	@Override 
	public void play() {
		runOnUiThread(new LoopBackPlayRunnable(this));
	}
	
	@Override 
	public void record() {
		runOnUiThread(new LoopBackRecordRunnable(this));
	}
	
	@Override
	public void setLayout() { 
		super.setLayout();
		
		if(getTest() instanceof RecordLoopBackTest) {
			((RecordLoopBackTest) getTest()).setRecordInterface(this);
		}
	}
	
}
