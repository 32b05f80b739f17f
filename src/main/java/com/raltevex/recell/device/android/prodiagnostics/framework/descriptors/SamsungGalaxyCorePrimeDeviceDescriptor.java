/*
 * Describes the Samsung Galaxy Core Prime for the diagnostics framework across three carrier model
 * strings, all registered as supported. The constructor adds storage, loopback, button, voice
 * recognition, SD card, radio and camera tests. Its only sensor tests are the accelerometer and
 * proximity, and it adds no softkey-backlight test. It then lists one ModelNumber per carrier
 * constant. The overrides return per-model constants.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyCorePrimeDeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * Three model strings, one per carrier. METROPCS is the T-Mobile string with a trailing 1.
	 */
	public final static String TMOBILE = "SM-G360T";
	public static final String VERIZON = "SM-G360V";
	public static final String METROPCS = "SM-G360T1";
	
	
	public SamsungGalaxyCorePrimeDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);

		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);


		addTestType(TestTypes.TestType.VOICE_RECOGNITION);
		addTestType(TestTypes.TestType.SD_CARD);
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		
		// Entries are added in T-Mobile, MetroPCS, Verizon order, which differs from the order the
		// constants are declared in. Each entry is flagged supported.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Galaxy Core Prime";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_core_prime";
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		// Returns true to flag front-camera autofocus as skipped on this model.
		return true;
	}
	
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	@Override
	public String getBuildNumberReadLocation() {
		// Build and baseband versions use the ro.build.display.id and gsm.version.baseband system
		// properties. Software version and software number return null.
		return "ro.build.display.id";
	}
	
	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}
	
	@Override
	public String getSoftwareNumberReadLocation() {
		return null; 
	}
}
