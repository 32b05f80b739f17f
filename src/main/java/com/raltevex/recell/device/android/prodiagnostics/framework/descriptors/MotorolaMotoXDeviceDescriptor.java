/*
 * Describes a phone model with the same layout as the second-generation descriptor. In one
 * constructor pass it removes the headset volume button test, then adds storage, second
 * microphone, sensor, radio, camera and flash tests. It also registers five carrier model numbers.
 * Every other method returns a constant describing the handset.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaMotoXDeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * One model code per carrier; the constructor pairs each one with its carrier.
	 */
	public static final String ATT = "XT1058";
	public static final String TMOBILE = "XT1053";
	public static final String VERIZON = "XT1060";
	public static final String SPRINT = "XT1056";
	public static final String USC = "XT1055";

	public MotorolaMotoXDeviceDescriptor(
			DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor,context);
		
		// Placed after super so the removal applies to the test list the parent constructors set
		// up.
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
		
		// Four of the five entries are SUPPORTED; only the XT1053 code is registered as
		// IN_DEVELOPMENT.
		modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.IN_DEVELOPMENT));
		modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
	}

	@Override
	public String getPath() {
		// Key for this device's path; it differs from the second-generation value
		// "motorola_moto_x_2".
		return "motorola_moto_x";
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
		return "Moto X";
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Android system property read for the baseband version; the three read locations that
		// follow return null, so no key is supplied for them.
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
		// Only the front camera autofocus is flagged to be skipped; skipBackCameraAutoFocus is not
		// overridden in this class.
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
