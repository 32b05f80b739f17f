/*
 * Describes one phone model for the diagnostics framework. The constructor edits the test list and
 * adds two carrier model numbers to modelNumbers. It does this once, after the parent constructors
 * have run. The overrides return fixed values for the storage path, maker, names, volume button
 * side, property keys and hardware flags.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaMotoX2DeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * Model codes used in the ModelNumber entries below; both are registered as SUPPORTED.
	 */
	public static final String ATT = "XT1097";
	public static final String USC = "XT1093";

	public MotorolaMotoX2DeviceDescriptor(
			DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor,context);
		
		// Runs after super, so it takes this entry out of the list the parent constructors built;
		// the device-specific tests are added only after that.
		removeTestType(TestType.HEADSET_VOLUME_BUTTON);
		
		addTestType(TestType.INTERNAL_STORAGE);
		
		addTestType(TestType.MICROPHONE_2);
		
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestType.MAGNETOMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.GYROSCOPE_SENSOR);
		addTestType(TestType.MOTION_SENSORS);
		addTestType(TestType.PRESSURE_SENSOR);
		
		addTestType(TestType.NFC);
		
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		
		addTestType(TestType.FLASH);
		
		modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
	}

	@Override
	public String getPath() {
		return "motorola_moto_x_2";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Motorola";
	}

	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}

	@Override
	public String getCommercialName() {
		return "Moto X (2nd Gen)";
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Name of the Android system property that holds the baseband version.
		return "gsm.version.baseband";
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		// Returning null here, and for the software number and build number locations below, means
		// no property key is given for them.
		return null;
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	@Override
	public String getBuildNumberReadLocation() {
		return null;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
	
	@Override
	public int getProximitySensorThreshold() {
		return 3;
	}

	@Override
	public boolean hasNavigationBar() {
		return true;
	}
}
