/*
 * Drives a vibration test. After setup completes, and on each later resume, a new single-thread
 * scheduler starts repeating vibration runnables. Which runnable runs depends on whether the test
 * is an operator audit and on its audit mode. Pause and stop shut the scheduler down, and they
 * cancel vibration only outside audit tests.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.raltevex.recell.device.android.prodiagnostics.tests.VibrationTest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.RandomVibrationRunnable;
import unnamed.VibrateRunnable;

/**
 * The basic test activity used for vibration tests 
 * 
 *
 */
public class VibrationTestActivity extends BasicTestActivity {
	public Vibrator vibrator;
	
	// Audit mode variables
	public VibrationTest vibrationTest;

	/**
	 * Stays false until onSetupComplete, so any onResume before setup schedules nothing.
	 */
	public boolean isSetupComplete;
	public ScheduledExecutorService executor; 

	// Accessor for the vibration runnables
	public static Vibrator getVibrator(VibrationTestActivity activity) {
		return activity.vibrator;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrationTest = (VibrationTest) getTest();

		this.isSetupComplete = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if(executor != null) {
			executor.shutdown();
		}
		
		if(vibrator != null && (! vibrationTest.isOperatorAuditTest())) {
			vibrator.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		scheduleVibration();
	}

	@Override
	public void onSetupComplete() {
		super.onSetupComplete();
		
		isSetupComplete = true;
		scheduleVibration();
	}

	@Override 
	public void onStop() {
		super.onStop();

		if(executor != null) {
			executor.shutdown();
		}

		if (vibrator != null && (! vibrationTest.isOperatorAuditTest())) {
			vibrator.cancel();
		}
	}

	public void scheduleVibration() {
		if(isSetupComplete) {
			// A new executor replaces the field on every call, because a shut-down executor
			// rejects new tasks.
			executor = Executors.newSingleThreadScheduledExecutor();	
			
			if (vibrationTest.isOperatorAuditTest() == false) {
				// Normal test: the first run comes after 100 ms, then one every 10 s.
				executor.scheduleAtFixedRate(new VibrateRunnable(this), 100,
						10000, TimeUnit.MILLISECONDS);
			} else {
				// NoVibration schedules nothing, and RandomVibration runs every second after 100
				// ms. Any other audit mode also schedules nothing.
				if(vibrationTest.getAuditMode().equals("NoVibration")) {
					// no-op 
				} else if(vibrationTest.getAuditMode().equals("RandomVibration")) {
					executor.scheduleAtFixedRate(new RandomVibrationRunnable(this), 100, 1000, TimeUnit.MILLISECONDS);
				}
			}
		}
	}
}
