/*
 * Describes the Samsung Galaxy Alpha (AT&T SM-G850A) for the diagnostics framework. The
 * constructor adds tests for fingerprint, heart-rate monitor, NFC, both cameras, flash and the
 * full motion-sensor set. It replaces the plain first-microphone test with loopback variants and
 * registers a supported AT&T model number. getMaximumCameraPictureSize returns a fixed size
 * instead of querying the camera. The other overrides return per-model constants, such as the
 * property keys for the build and baseband versions.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.hardware.Camera;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyAlphaDeviceDescriptor extends PhoneDeviceDescriptor {
	public static final String ATT = "SAMSUNG-SM-G850A";
	
	public SamsungGalaxyAlphaDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);

		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		addTestType(TestTypes.TestType.FINGERPRINT);
		addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.LED);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestTypes.TestType.VOICE_RECOGNITION);

		// MICROPHONE_1 is removed after the super call, so any copy the parent added is dropped
		// and the loopback variants take its place.
		removeTestType(TestTypes.TestType.MICROPHONE_1);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);


		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);

		// Registers SAMSUNG-SM-G850A, the same string as the ATT constant, as a supported AT&T
		// model.
		modelNumbers.add(new ModelNumber("SAMSUNG-SM-G850A", ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
	}
	
	@Override
	public Camera.Size getMaximumCameraPictureSize(Camera camera) {
		// Camera.Size is an inner class of Camera, so it is built through the given camera
		// instance, and a null camera throws NullPointerException here. The 3456 by 2592 result is
		// a 4:3 frame of 8,957,952 pixels, returned whatever the camera reports.
		return camera.new Size(3456, 2592);
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus() {
		// Returns true to flag that front-camera autofocus is skipped on this model.
		return true;
	}

	@Override
	public String getCommercialName() {
		return "Galaxy Alpha";
	}
	
	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_alpha";
	}
	
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
	}
	
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	@Override
	public String getBuildNumberReadLocation() {
		// The build number is read from ro.build.display.id, and the baseband version below from
		// gsm.version.baseband. The software version and software number return null.
		return "ro.build.display.id";
	}
	
	@Override
	public String getSoftwareVersionReadLocation() {
		return null; 
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}
	
	@Override
	public String getSoftwareNumberReadLocation() {
		return null; 
	}
}
