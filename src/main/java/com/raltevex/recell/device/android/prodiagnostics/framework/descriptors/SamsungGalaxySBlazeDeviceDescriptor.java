/*
 * Describes a single phone model as a PhoneDeviceDescriptor. The constructor copies an existing
 * descriptor, adds tests for storage, hardware keys, sensors, radios and cameras, and registers
 * one model string. The overrides return fixed values, among them a removable battery, the system
 * property keys for build and baseband versions, and a flag to skip front camera autofocus.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxySBlazeDeviceDescriptor extends PhoneDeviceDescriptor {
	
	public static final String TMOBILE = "SGH-T769";
	
	public SamsungGalaxySBlazeDeviceDescriptor(DeviceDescriptor copyFrom,
			Context appContext) {
		// Only additions follow the parent constructor, so any test it already enabled stays
		// enabled.
		super(copyFrom, appContext);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.SD_CARD);

		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SEARCH_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);

		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);

		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // The single model string is registered with the TMOBILE carrier and marked supported.
        modelNumbers.add(new ModelNumber(SamsungGalaxySBlazeDeviceDescriptor.TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Galaxy S Blaze";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_s_blaze";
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
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public boolean skipFrontCameraAutoFocus(){
		return true;
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}

}
