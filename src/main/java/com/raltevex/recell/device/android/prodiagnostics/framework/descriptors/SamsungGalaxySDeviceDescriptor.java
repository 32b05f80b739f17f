/*
 * Describes a single phone model as a PhoneDeviceDescriptor whose only registered model is marked
 * unsupported. The constructor copies an existing descriptor, then removes two tests and adds
 * storage, hardware key, sensor, radio and camera tests. The overrides give fixed facts: names, a
 * removable battery, property keys for build and baseband versions, and flags for softkey
 * backlight and light sensor behavior.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxySDeviceDescriptor extends PhoneDeviceDescriptor {
	
	public static final String TMOBILE = "SGH-T959V";
	
	public SamsungGalaxySDeviceDescriptor(DeviceDescriptor copyFrom,
			Context appContext) {
		super(copyFrom, appContext);
		
		// Removals must follow the parent constructor, since they act on the test set it built
		// from copyFrom; VIDEO is removed further down in the same way.
		removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.SD_CARD);

		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SEARCH_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		removeTestType(TestTypes.TestType.VIDEO);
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
		addTestType(TestTypes.TestType.FRONT_CAMERA);

        // The one model string is registered with the TMOBILE carrier and marked UNSUPPORTED.
        modelNumbers.add(new ModelNumber(SamsungGalaxySDeviceDescriptor.TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.UNSUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Galaxy S";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_s";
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
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
	}

	/**
	 * The method name is kept as spelled because it overrides the parent's isLighSensorSlow.
	 */
	@Override
	public boolean isLighSensorSlow() {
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
