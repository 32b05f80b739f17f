/*
 * Descriptor for a single supported model entry. It removes the headset volume button test, adds a
 * wide set of sensor, key and radio tests, and fixes the display height at 1280 on every Android
 * release.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class MotorolaDroidMiniDeviceDescriptor extends PhoneDeviceDescriptor {
	
    public MotorolaDroidMiniDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context androidContext) {
        super(deviceDescriptor, androidContext);
        
        // Runs after super(...) returns, so it acts on the test list as the parent constructor
        // left it.
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        // The hardware key tests here are back, home and task manager, plus SOFTKEY_BACKLIGHT.
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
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
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Single model entry, recorded against the VERIZON carrier value and marked SUPPORTED.
        modelNumbers.add(new ModelNumber("XT1030", ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		// The build number, software number and software version getters all return null; only the
		// baseband location is given as a property key.
		return null;
	}

	@Override
	public String getCommercialName() {
		return "Droid Mini";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Motorola";
	}

	@SuppressLint("NewApi")
	@Override
	public int getDisplayHeight() {
		// Returns 1280 on every release without consulting the inherited display height.
		return 1280;
	}

	@Override
	public String getPath() {
		return "motorola_droid_mini";
	}

	@Override
	public int getProximitySensorThreshold() {
		 return 3;
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}

	@Override
	public DeviceDescriptor.VolumeButtonsPosition getVolumeButtonsPosition() {
		return DeviceDescriptor.VolumeButtonsPosition.RIGHT;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		// Returns true, so callers of skipFrontCameraAutoFocus are told to skip autofocus on the
		// front camera.
		return true;
	}
}
