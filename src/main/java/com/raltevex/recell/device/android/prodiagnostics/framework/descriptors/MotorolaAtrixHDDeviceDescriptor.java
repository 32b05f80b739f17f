/*
 * Descriptor whose display height depends on the Android release. It also supplies its own
 * brightness steps and minimum backlight change delay, alongside the test list, property keys and
 * a single supported model entry.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class MotorolaAtrixHDDeviceDescriptor extends PhoneDeviceDescriptor {
	
    public MotorolaAtrixHDDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context androidContext) {
        super(deviceDescriptor, androidContext);
        
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        modelNumbers.add(new ModelNumber("MB886", ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

	@Override
	public int[] getBrightnessSteps() {
		// Four brightness levels in ascending order, from 1 up to 100. A new array is built on
		// each call, so a caller's changes do not carry over to the next call.
		return new int[] {1, 33, 66, 100};
	}

	@SuppressLint("NewApi")
	@Override
	public int getDisplayHeight() {
		// JELLY_BEAN_MR1 is API level 17. From that release on, the inherited height is used; on
		// older releases, the height is fixed at 1280. The NewApi lint suppression applies to the
		// whole method, including the guarded super call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return super.getDisplayHeight();
		}
		else {
			return 1280;
		}
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		// The build number comes from the ro.build.id system property, while the software number
		// and software version getters return null.
		return "ro.build.id";
	}

	@Override
	public String getCommercialName() {
		return "Atrix HD";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Motorola";
	}

	@Override
	public int getMinimumBacklightChangeDelay() {
		return 1750;
	}

	@Override
	public String getPath() {
		return "motorola_atrix_hd";
	}

	@Override
	public int getProximitySensorThreshold() {
		// Uses the same proximity threshold, 3, as every other override of this getter in these
		// descriptors.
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
		return true;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
}
