/*
 * Descriptor for a single supported model entry whose model string is an all-capitals form of the
 * commercial name. It fixes the display height at 1280 and reports a navigation bar that is also
 * flagged for hiding.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class MotorolaDroidRAZRHDDeviceDescriptor extends PhoneDeviceDescriptor {
	
    public MotorolaDroidRAZRHDDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context androidContext) {
        super(deviceDescriptor, androidContext);
        
        // Runs after super(...) returns, so it acts on the test list as the parent constructor
        // left it. This model adds gyroscope, motion, pressure and NFC tests, but no LED or
        // hardware key tests.
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_2);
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
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // The model string differs in case from getCommercialName's "Droid RAZR HD", so the two do
        // not match under a case-sensitive comparison.
        modelNumbers.add(new ModelNumber("DROID RAZR HD", ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		return null;
	}

	@Override
	public String getCommercialName() {
		return "Droid RAZR HD";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Motorola";
	}

	@SuppressLint("NewApi")
	@Override
	public int getDisplayHeight() {
		// Returns 1280 on every Android release without consulting the inherited display height.
		return 1280;
	}

	@Override
	public String getPath() {
		return "motorola_droid_razr_hd";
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
	public boolean hasNavigationBar() {
		// hasNavigationBar and hideNavigationBar both return true: the bar is reported as present
		// and also flagged for hiding.
		return true;
	}

	@Override
	public boolean hideNavigationBar() {
		return true;
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
}
