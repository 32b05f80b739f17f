/*
 * Describes the Samsung Galaxy Exhibit (T-Mobile SGH-T599) for the diagnostics framework. The
 * constructor adds storage, SD card, hardware button, softkey backlight and Find My Mobile tests.
 * It also adds accelerometer, magnetometer and proximity sensor tests, the radios, and both
 * cameras with flash. It then records the T-Mobile model as supported, and the overrides give
 * fixed per-model answers.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyExhibitDeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * This is the model string for the one entry registered below. The T679 model has its own
	 * descriptor with its own TMOBILE constant.
	 */
	public final static String TMOBILE = "SGH-T599";
	
	public SamsungGalaxyExhibitDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);
	
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.SD_CARD);

		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Galaxy Exhibit";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_exhibit";
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		// Returns true so front-camera autofocus is skipped for this model.
		return true;
	}
	
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}
	
	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
		// The baseband version is read from the gsm.version.baseband system property, and the
		// build number above from ro.build.display.id.
		return "gsm.version.baseband";
	}
	
	@Override
	public String getSoftwareNumberReadLocation() {
		return null; 
	}

}
