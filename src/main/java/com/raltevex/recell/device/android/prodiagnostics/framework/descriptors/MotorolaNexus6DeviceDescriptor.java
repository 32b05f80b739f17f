/*
 * Describes a phone whose model number is looked up at run time. getModelNumber asks the
 * ProDiagnostics singleton's device properties for a system property and falls back to the
 * parent's value only when that lookup throws. The constructor adds stereo audio, inductive
 * charging, storage, sensor, NFC, radio, camera and flash tests and registers one model number.
 * The remaining overrides return constants.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaNexus6DeviceDescriptor extends PhoneDeviceDescriptor {

	public static final String TMOBILE = "XT1103";

	public MotorolaNexus6DeviceDescriptor(
			DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor,context);
		
		addTestType(TestType.AUDIO_STEREO);
		
		addTestType(TestType.INDUCTIVE_CHARGING);
		
		addTestType(TestType.INTERNAL_STORAGE);
		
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
		
		// The XT1103 code is stored with carrier UNKNOWN and status SUPPORTED.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
	}

	@Override
	public String getPath() {
		return "motorola_nexus_6";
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
		return "Nexus 6";
	}

	@Override
	public String getBasebandVersionReadLocation() {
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
		return 3;
	}

	@Override
	public boolean hasNavigationBar() {
		return true;
	}

	@Override
	public boolean isDualFlash() {
		// Flags the flash as dual; the Motorola descriptors above leave this method to the parent.
		return true;
	}

	@Override
	public int getBatteryCapacity() {
		return 3220;
	}

	@Override
	public boolean hasEmbeddedSim() {
		// Marks the SIM as embedded; neither multi-SIM nor a removable battery is flagged in this
		// class.
		return true;
	}

	@Override
	public String getModelNumber() {
		// Any Exception from getInstance, getDeviceProperties or getSystemProperty lands in the
		// catch. A null or empty string returned without an exception is passed back as is, with
		// no fallback.
		try{
			//Read the model number from the hardware sku system property, falling back to the default
			return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.boot.hardware.sku", logger);
		}catch (Exception e)
		{
			return super.getModelNumber();
		}
	}
}
