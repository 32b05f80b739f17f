/*
 * Describes the Samsung Galaxy Avant for the diagnostics framework, keyed by the T-Mobile model
 * string in TMOBILE. The constructor adds storage, button, microphone, loopback, sensor, radio and
 * camera tests on top of what the parent sets up, and records that model as supported. The
 * overrides return fixed answers: hover settings present, a removable battery, front-camera
 * autofocus skipped, and an audio prepare time of 2000.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyAvantDeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * This model string is used for the single model entry registered at the end of the
	 * constructor.
	 */
	public final static String TMOBILE = "SM-G386T";

	public SamsungGalaxyAvantDeviceDescriptor(DeviceDescriptor baseDeviceDescriptor, Context context) {
		super(baseDeviceDescriptor, context);
	
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.SD_CARD);

		addTestType(TestTypes.TestType.MICROPHONE_2);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT); 
		
		addTestType(TestTypes.TestType.VOICE_RECOGNITION);
		
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);

		// This is the only entry, so SM-G386T on T-Mobile is the one model string listed for this
		// descriptor, flagged supported.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Galaxy Avant";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_avant";
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus() {
		// Returns true so front-camera autofocus is skipped for this model.
		return true;
	}
	
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
	}
	
	@Override
	public boolean hasHoverSettings() {
		// Returns true to mark the model as having hover settings. No other descriptor in this set
		// overrides this.
		return true;
	}
	
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	@Override
	public String getBuildNumberReadLocation() {
		// The build number comes from the ro.build.display.id system property. The software
		// version and software number return null, so no location is supplied for them.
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
	
	@Override
	public int getAudioPrepareTime() {
		// Replaces the parent's audio prepare time with a fixed 2000 for this model.
		return 2000;
	}
}
