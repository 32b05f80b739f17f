/*
 * Describes the Coolpad 3622A phone to the diagnostics framework on top of PhoneDeviceDescriptor.
 * The constructor sets the test list and records the single model. getModelNumber maps the raw
 * build model to that number. The other overrides give fixed names, a removable battery, the
 * baseband property key and a proximity threshold of 3.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class CoolpadCatalystDeviceDescriptor extends PhoneDeviceDescriptor {
	public static final String TMOBILE = "3622A";

	public CoolpadCatalystDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor, context);
		addTestType(TestType.INTERNAL_STORAGE);
		addTestType(TestType.SD_CARD);
		addTestType(TestType.BACK_BUTTON);
		addTestType(TestType.HOME_BUTTON);
		addTestType(TestType.TASK_MANAGER_BUTTON);
		removeTestType(TestType.HEADSET_VOLUME_BUTTON);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);

		// The single model is recorded with an UNKNOWN carrier and SUPPORTED status.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.UNKNOWN, DeviceDescriptor.ModelSupport.SUPPORTED));
	}

	@Override
	public boolean hasRemovableBattery() {
		return true;
	}

	@Override
	public String getCommercialName() {
		return "Catalyst";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Coolpad";
	}

	@Override
	public String getModelNumber() {
		// Build.MODEL is compared case-insensitively with the full string, so "COOLPAD 3622A"
		// yields "3622A". Because equalsIgnoreCase is called on the literal, a null model falls
		// through to the inherited lookup.
		String model = Build.MODEL;
		if("Coolpad 3622A".equalsIgnoreCase(model)) {
			return TMOBILE;
		}
		return super.getModelNumber();
	}

	@Override
	public String getPath() {
		return "coolpad_catalyst";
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
	public int getProximitySensorThreshold() {
		return 3;
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	/**
	 * Only the baseband location is set; the build number, software version and software number
	 * keys are all null.
	 */
	@Override
	public String getBuildNumberReadLocation() {
		return null;
	}
}
