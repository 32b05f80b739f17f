/*
 * Describes the LG V10 for the diagnostics framework. The constructor extends the parent's test
 * set, including a second front camera and a pressure sensor, and registers two T-Mobile model
 * strings. The overrides return fixed identity strings, property keys, capability flags and layout
 * positions.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class LgV10DeviceDescriptor extends PhoneDeviceDescriptor {

	public static final String TMOBILE = "LG-H901";
	/**
	 * Second model string for the same carrier. It differs from TMOBILE only by the added suffix.
	 */
	public static final String TMOBILE2 = "LG-H901BK";
	
	public LgV10DeviceDescriptor(DeviceDescriptor oldDeviceDescriptor, Context c)  {
		super(oldDeviceDescriptor, c);

		// Add tests
		addTestType(TestTypes.TestType.INFRARED);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		
		// Removing first and then adding replaces the plain first-microphone test with its
		// loopback variant.
		removeTestType(TestTypes.TestType.MICROPHONE_1);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
		
		addTestType(TestTypes.TestType.SD_CARD);
		
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		// The gyroscope, motion and pressure tests are added here. This is the widest sensor set
		// among these LG descriptors.
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		addTestType(TestTypes.TestType.PRESSURE_SENSOR);
		
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		// A second front camera test is added next to FRONT_CAMERA. Front camera autofocus is
		// skipped by the override below.
		addTestType(TestTypes.TestType.FRONT_CAMERA_2);
		addTestType(TestTypes.TestType.FLASH);
		addTestType(TestTypes.TestType.FINGERPRINT);
		
		// Add model numbers
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
		// Both entries share the TMOBILE carrier and SUPPORTED status and differ only in the model
		// string.
		modelNumbers.add(new ModelNumber(TMOBILE2, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}
	
	@Override
	public String getCommercialName() {
		return "V10";
	}
	@Override
	public String getPath() {
		return "lg_v10";
	}
	@Override
	public String getDeviceManufacturer() {
		return "LGE";
	}
	/**
	 * Removable battery, navigation bar and skipped front autofocus are all reported as true for
	 * this model.
	 */
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}

	@Override
	public boolean hasNavigationBar() {
		return true;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}
	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}
	@Override
	public String getSoftwareVersionReadLocation() {
		return "ro.lge.swversion";
	}
	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}
	@Override
	public HeadsetPosition getHeadsetPosition() {
		return HeadsetPosition.BOTTOM;
	}
	/**
	 * Volume keys are reported on the back, and the headset jack on the bottom edge.
	 */
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.BACK;
	}
}
