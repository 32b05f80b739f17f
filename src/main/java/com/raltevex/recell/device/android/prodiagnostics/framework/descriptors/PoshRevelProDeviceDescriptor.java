/*
 * Describes a phone close to the Revel. The constructor adds storage, SD card, manual SD removal,
 * menu, home and back key, accelerometer, proximity, radio, camera and flash tests, and registers
 * one unlocked model number. Compared with the Revel it adds no light or combined
 * proximity-and-light test, puts its volume buttons on the right and does not override
 * skipBackCameraAutoFocus.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class PoshRevelProDeviceDescriptor extends PhoneDeviceDescriptor {

	public PoshRevelProDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor, context);
		
		addTestType(TestType.INTERNAL_STORAGE);
		addTestType(TestType.SD_CARD);
		addTestType(TestType.SD_CARD_REMOVE_MANUAL);
		
		addTestType(TestType.MENU_BUTTON);
		addTestType(TestType.HOME_BUTTON);
		addTestType(TestType.BACK_BUTTON);
		
		addTestType(TestType.ACCELEROMETER_SENSOR);

		addTestType(TestType.PROXIMITY_SENSOR);
		
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		
		// The X510A code is written inline and marked IN_DEVELOPMENT.
		modelNumbers.add(new ModelNumber("X510A", ModelNumber.Carriers.UNLOCKED, ModelSupport.IN_DEVELOPMENT));
	}

	@Override
	public String getPath() {
		return "posh_revel_pro";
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
		return "Revel Pro";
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
		// Only the build number has a read location, the Android build display ID property; the
		// other three locations return null.
		return "ro.build.display.id";
	}

	@Override
	public boolean hasMultiSim() {
		return true;
	}

	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
}
