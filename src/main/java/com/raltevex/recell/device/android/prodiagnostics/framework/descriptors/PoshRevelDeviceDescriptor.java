/*
 * Describes a phone with hardware menu, home and back keys. The constructor adds flash, storage,
 * SD card, manual SD removal, the three key tests, accelerometer, light, proximity, radio and
 * camera tests, and registers one unlocked model number. The overrides put the volume buttons on
 * the left. They report multi-SIM, a removable battery and skipped back camera autofocus, with the
 * build number property as the only read location.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class PoshRevelDeviceDescriptor extends PhoneDeviceDescriptor {

	public PoshRevelDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor, context);

		addTestType(TestType.FLASH);
		
		addTestType(TestType.INTERNAL_STORAGE);
		addTestType(TestType.SD_CARD);
		addTestType(TestType.SD_CARD_REMOVE_MANUAL);

		addTestType(TestType.MENU_BUTTON);
		addTestType(TestType.HOME_BUTTON);
		addTestType(TestType.BACK_BUTTON);
		
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		
		modelNumbers.add(new ModelNumber("S500A", ModelNumber.Carriers.UNLOCKED, ModelSupport.IN_DEVELOPMENT));
	}

	@Override
	public String getPath() {
		return "posh_revel";
	}

	@Override
	public String getDeviceManufacturer() {
		return "POSH";
	}

	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		// LEFT, while the other descriptors in this document return RIGHT.
		return VolumeButtonsPosition.LEFT;
	}

	@Override
	public String getCommercialName() {
		return "Revel";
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
		// Android build property holding the display build ID; the baseband, software version and
		// software number locations are null.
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

	@Override
	public boolean skipBackCameraAutoFocus() {
		return true;
	}

}
