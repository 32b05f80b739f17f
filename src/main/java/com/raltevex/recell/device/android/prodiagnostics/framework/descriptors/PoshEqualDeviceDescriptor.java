/*
 * Describes a device built on TabletDeviceDescriptor. The constructor adds storage, SD card and
 * manual SD removal tests, removes the two light-based sensor tests, adds the other sensor, radio,
 * camera and flash tests, and registers one unlocked model number. The overrides report multi-SIM,
 * a navigation bar and skipped back camera autofocus. Only the build number has a read location;
 * baseband, software version and software number return null.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class PoshEqualDeviceDescriptor extends TabletDeviceDescriptor {

	public PoshEqualDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor, context);
		
		addTestType(TestType.INTERNAL_STORAGE);
		addTestType(TestType.SD_CARD);
		addTestType(TestType.SD_CARD_REMOVE_MANUAL);
		
		// Runs after super, so it drops entries the parent constructors may have added; the
		// proximity-only test is still added below.
		removeTestType(TestType.LIGHT_SENSOR);
		removeTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestType.MAGNETOMETER_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		
		// The model code is written inline rather than as a constant, with status IN_DEVELOPMENT.
		modelNumbers.add(new ModelNumber("S700A", ModelNumber.Carriers.UNLOCKED, ModelSupport.IN_DEVELOPMENT));
	}

	@Override
	public String getPath() {
		return "posh_equal";
	}

	@Override
	public String getDeviceManufacturer() {
		return "POSH";
	}

	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}

	@Override
	public String getCommercialName() {
		return "Equal";
	}

	@Override
	public boolean hasNavigationBar() {
		return true;
	}

	@Override
	public boolean skipBackCameraAutoFocus() {
		return true;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}

	@Override
	public boolean hasMultiSim() {
		return true;
	}

}
