/*
 * Describes the Samsung Captivate for the diagnostics framework. The constructor extends the
 * parent's test list with button, softkey backlight, Find My Mobile, sensor, radio and back-camera
 * tests, and records one AT&T model number. The overrides return fixed per-model answers. Unlike
 * the other descriptors in this set, it adds no front-camera or flash test, and its model entry is
 * marked unsupported.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungCaptivateDeviceDescriptor extends PhoneDeviceDescriptor {

	public SamsungCaptivateDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		// The super call runs first, so these additions land on whatever list the parent
		// constructor has already built.
		super(baseDeviceDescriptor, context);

		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.SD_CARD);

		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SEARCH_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		//!<--- Motion Sensors
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);

		// Records SAMSUNG-SGH-I897 as the AT&T model string and marks it UNSUPPORTED, even though
		// a full test list is defined above.
		modelNumbers.add(new ModelNumber("SAMSUNG-SGH-I897", ModelNumber.Carriers.ATT, ModelSupport.UNSUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Captivate";
	}
	
	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_captivate";
	}
	
	@Override
	public int getBackCameraNaturalAngle() {
		// Supplies a fixed back-camera angle of 90 for this model in place of the parent's value.
		return 90;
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
		return "ro.build.display.id";
	}
	
	@Override
	public String getSoftwareVersionReadLocation() {
		return null; 
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
		// The baseband version comes from the gsm.version.baseband system property, while the
		// build number above uses ro.build.display.id.
		return "gsm.version.baseband";
	}
	
	@Override
	public String getSoftwareNumberReadLocation() {
		return null; 
	}
}
