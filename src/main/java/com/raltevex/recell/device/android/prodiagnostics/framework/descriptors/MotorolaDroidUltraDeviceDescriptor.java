/*
 * Describes the Droid Ultra phone to the diagnostics framework as a PhoneDeviceDescriptor
 * subclass. The constructor runs the parent first, then removes the headset volume button test and
 * adds the tests this model supports, including hardware key and softkey backlight tests, and
 * registers one supported Verizon model number. hasNavigationBar is left to the parent, and the
 * remaining overrides return fixed per-model values such as display height and baseband property
 * key.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaDroidUltraDeviceDescriptor extends PhoneDeviceDescriptor {

    public MotorolaDroidUltraDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context mContext) {
        // Runs before the edits below so the inherited test list and modelNumbers already exist.
        super(deviceDescriptor, mContext);
        removeTestType(TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.MICROPHONE_2);
        // Physical back, home and task manager keys are tested instead of declaring a navigation
        // bar.
        addTestType(TestType.BACK_BUTTON);
        addTestType(TestType.HOME_BUTTON);
        addTestType(TestType.TASK_MANAGER_BUTTON);
        addTestType(TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestType.MAGNETOMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.GYROSCOPE_SENSOR);
		addTestType(TestType.MOTION_SENSORS);
		// Among the descriptors in this group, only the Droid Ultra adds the pressure sensor test.
		addTestType(TestType.PRESSURE_SENSOR);
		addTestType(TestType.NFC);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		// XT1080 on Verizon is the only model number registered here.
		modelNumbers.add(new ModelNumber("XT1080", ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    }

    @Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.RIGHT;
	}

    @Override
	public int getProximitySensorThreshold() {
		return 3;
	}

    @Override
	public String getDeviceManufacturer() {
		return "Motorola";
	}

    @Override
	public String getCommercialName() {
		return "Droid Ultra";
	}

	@Override
	public String getPath() {
		return "motorola_droid_ultra";
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
	
	@Override
	@SuppressLint("NewApi")
	public int getDisplayHeight() {
		// Fixed height of 1280; SuppressLint only silences lint's NewApi check.
		return 1280;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		// Null here and in the next two methods: no read location is given for software number,
		// build number or software version.
		return null;
	}

	@Override
	public String getBuildNumberReadLocation() {
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}
}
