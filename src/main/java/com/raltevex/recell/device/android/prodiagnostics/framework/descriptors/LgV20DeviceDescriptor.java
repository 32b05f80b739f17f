/*
 * Describes one handset to the diagnostics framework. The constructor passes the given descriptor
 * and Android Context to PhoneDeviceDescriptor, edits the test list and records a single model
 * number. Each override returns a fixed answer about system property keys, button and jack
 * placement, or camera behaviour.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * This class contains details specific to the LG V20. See
 * {@link com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor}
 * for additional documentation.
 */
public class LgV20DeviceDescriptor extends PhoneDeviceDescriptor {
	/**
	 * Model string used by the modelNumbers entry below. Because it is public and static, other
	 * code can compare a reported model against it without creating an instance.
	 */
	public static final String TMOBILE = "LG-H918";

	public LgV20DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context androidContext) {
		super(deviceDescriptor, androidContext);

		addTestType(TestTypes.TestType.INFRARED);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		// MICROPHONE_1 is removed and both loopback microphone types are added. The list therefore
		// carries the loopback variants instead of the plain first-microphone type.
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
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		addTestType(TestTypes.TestType.PRESSURE_SENSOR);
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.BACK_CAMERA_2);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		addTestType(TestTypes.TestType.FINGERPRINT);

		// The only model entry pairs the TMOBILE constant with the matching Carriers value and
		// marks it SUPPORTED.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));

	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Android system property key from which the baseband version is read. The build number
		// and software version getters below return keys in the same way.
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}

	@Override
	public String getCommercialName() {
		return "V20";
	}

	@Override
	public String getDeviceManufacturer() {
		return "LGE";
	}

	@Override
	public DeviceDescriptor.HeadsetPosition getHeadsetPosition(){
		return DeviceDescriptor.HeadsetPosition.BOTTOM;
	}

	@Override
	public String getPath() {
		return "lg_v20";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		// No property key is given for the software number, so null is returned instead of a key.
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return "ro.lge.swversion";
	}

	@Override
	public DeviceDescriptor.VolumeButtonsPosition getVolumeButtonsPosition() {
		return DeviceDescriptor.VolumeButtonsPosition.LEFT;
	}

	@Override
	public boolean hasNavigationBar() {
		return true;
	}

	@Override
	public boolean hasRemovableBattery() {
		return true;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
}
