/*
 * Describes the Samsung Exhibit T679 (T-Mobile SGH-T679) for the diagnostics framework. The
 * constructor adds a broad test set and records the T-Mobile model as unsupported. That set
 * includes the second microphone, the Samsung loopback test, four hardware buttons, the full
 * motion and light sensor tests, NFC, and both cameras with flash. Its overrides are constants,
 * including a storage capacity of 1 and the same build and baseband property keys as the other
 * Samsung descriptors here.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyExhibitT679DeviceDescriptor extends PhoneDeviceDescriptor {

	public final static String TMOBILE = "SGH-T679";
	
	public SamsungGalaxyExhibitT679DeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);
	
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.SD_CARD);

		addTestType(TestTypes.TestType.MICROPHONE_2);
		// Of the descriptors in this set, only this one adds the SAMSUNG_LOOPBACK test.
		addTestType(TestTypes.TestType.SAMSUNG_LOOPBACK);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SEARCH_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		removeTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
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
		
		// Marked UNSUPPORTED, as with the Captivate, even though a full test list is built above.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.UNSUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Exhibit T679";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_exhibit_t679";
	}
	
	@Override
	public int getStorageCapacity() {
		// Replaces the parent's storage capacity with a fixed 1 for this model.
		return 1;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		// Returns true so front-camera autofocus is skipped on this model.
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
		// The baseband version comes from gsm.version.baseband. The software version and software
		// number return null, so no location is given for them.
		return "gsm.version.baseband";
	}
	
	@Override
	public String getSoftwareNumberReadLocation() {
		return null; 
	}

}
