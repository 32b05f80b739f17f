/*
 * Drives a fingerprint-reader test screen. setLayout assigns fingerprintTest, which
 * onStartButtonPress and updateDetailsImage both read, so it has to run first. On devices whose
 * manufacturer string is "samsung", setLayout also creates the Spass objects and may schedule
 * identification. A null spassFingerprint sends the start button to the descriptor's settings
 * intent instead. Listeners and runnables get this activity and use its public fields.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.tests.FingerprintReaderTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.FingerprintDetailsRunnable;
import unnamed.FingerprintIdentifyListener;
import unnamed.FingerprintRegisterListener;
import unnamed.FingerprintStartRunnable;

public class FingerprintReaderActivity extends StartButtonTestActivity {

	/**
	 * Non-null only if setLayout saw a "samsung" manufacturer and Spass initialised without
	 * throwing. onStop sets it back to null.
	 */
	public SpassFingerprint spassFingerprint;
	/**
	 * Built once for each activity instance, with a reference back to it.
	 */
	public SpassFingerprint.IdentifyListener identifyListener = new FingerprintIdentifyListener(this);
	
	public FingerprintReaderTest fingerprintTest;
	
	@Override
	public void onScreenRotate() {
		boolean reverse = (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_UPSIDE_DOWN);
		
		if (panelImageView != null)
			rotateImage(panelImageView, reverse);
	}
	
	@Override
	public void onStartButtonPress() {
		// Before the test starts, a "samsung" device with a live spassFingerprint registers a
		// finger in-app. Every other case opens the fingerprint settings intent.
		if (!fingerprintTest.isStarted())
			if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
				if (spassFingerprint != null)
					spassFingerprint.registerFinger(this, new FingerprintRegisterListener(this));
				else
					startActivity(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getFingerprintSettingsIntent());
			} else
				startActivity(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getFingerprintSettingsIntent());
		else {
			// After the test has started, "lge" devices open a lock-screen or password screen
			// rather than the descriptor's intent.
			if ("lge".equalsIgnoreCase(Build.MANUFACTURER)) {
				Intent intent = null;
				// API 24 (N) and later use the public set-new-password action. Older builds name
				// the lock-settings activity by package and class.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
					intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
				else {
					intent = new Intent("android.intent.action.MAIN");
					intent.setComponent(new ComponentName("com.lge.lockscreensettings", "com.lge.lockscreensettings.lockscreen.LockSettings"));
				}

				startActivity(intent);
			} else
				startActivity(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getFingerprintSettingsIntent());
		}

		// The base press handling runs after either branch has launched its intent or
		// registration.
		super.onStartButtonPress();
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// Any exception from cancelIdentify is only logged. The reference is dropped either way,
		// so only a new setLayout creates another one.
		if (spassFingerprint != null) {
			try {
				spassFingerprint.cancelIdentify();
			} catch (Exception e) {
				Log.e(FingerprintReaderActivity.class.getSimpleName(), e.getMessage());
			}
			
			spassFingerprint = null;
		}
	}

	@Override
	public void setLayout() {
		super.setLayout();
		
		fingerprintTest = (FingerprintReaderTest)getTest();
		
		updateDetailsImage(fingerprintTest);
		
		if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER))
			return;
		
		// Created before Spass.initialize. If initialize or the feature check throws, the catch
		// nulls it, and the start button falls back to settings.
		spassFingerprint = new SpassFingerprint(this);
		   
	    Spass spass = new Spass();
	    
	    try {
		    spass.initialize(this);
		    
		    // Identification is scheduled only when the device reports the fingerprint feature and
		    // the test asks for it.
		    if (spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT))
		    	if (fingerprintTest.supportStartIdentify())
		    		scheduleIdentify();
	    } catch (Exception e) {
	    	spassFingerprint = null;
	    }
	}
	
	@Override
	public void updateDetailsImage(final Test test) {
		// Tests that support start-identify have their details image handled by a runnable posted
		// to the UI thread. Other tests use the base behaviour.
		if (fingerprintTest.supportStartIdentify())
			runOnUiThread(new FingerprintDetailsRunnable(this));
		else
			super.updateDetailsImage(test);
	}
	
	// Starts fingerprint identification after a short delay
	public final void scheduleIdentify() {
		// Each call makes a new single-thread scheduler. The runnable fires once after 100 ms on
		// that scheduler's thread, not on the UI thread.
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.schedule(new FingerprintStartRunnable(this), 100, TimeUnit.MILLISECONDS);
	}
}
