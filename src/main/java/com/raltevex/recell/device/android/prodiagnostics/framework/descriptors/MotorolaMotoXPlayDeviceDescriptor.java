/*
 * Describes a single unlocked handset. The constructor adds storage, second microphone, SD card,
 * six sensor, NFC, radio, camera and flash tests to the inherited list and registers one model
 * number. The other overrides return constants. Unlike the two Moto X descriptors it removes no
 * test, and it adds no gyroscope, motion or pressure tests.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaMotoXPlayDeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * The only model code, registered with carrier UNLOCKED and status SUPPORTED.
	 */
	public static final String UNLOCKED = "XT1563";

	public MotorolaMotoXPlayDeviceDescriptor(
			DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor,context);
		
		addTestType(TestType.INTERNAL_STORAGE);
		
		addTestType(TestType.MICROPHONE_2);
		
		// The SD card test is added here but in neither Moto X descriptor.
		addTestType(TestType.SD_CARD);
		
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestType.MAGNETOMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		
		addTestType(TestType.NFC);
		
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		
		addTestType(TestType.FLASH);
		
		modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
	}

	@Override
	public String getPath() {
		return "motorola_moto_x_play";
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
		return "Moto X Play";
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Android system property for the baseband version; the software version, software number
		// and build number locations return null.
		return "gsm.version.baseband";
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
		return null;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
	
	@Override
	public int getProximitySensorThreshold() {
		// Returns the same threshold, 3, as the other Motorola descriptors above.
		return 3;
	}

	@Override
	public boolean hasNavigationBar() {
		return true;
	}
}
