/*
 * Descriptor that works out its model number at run time. getModelNumber reads the
 * ro.build.version.full system property through the ProDiagnostics singleton and checks it for the
 * VERIZON model string, falling back to the parent's answer when the string is not found. The
 * constructor adds LED, SD card and hardware key tests. The overrides also report an embedded SIM
 * and an SD card that requires USB unplug.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class MotorolaDroidRAZRDeviceDescriptor extends PhoneDeviceDescriptor {
	/**
	 * Model string that getModelNumber looks for inside the build version property; when it is
	 * found, this string is returned as the model number.
	 */
	public static final String VERIZON = "XT912";
	
    public MotorolaDroidRAZRDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context androidContext) {
        super(deviceDescriptor, androidContext);
        
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.SEARCH_BUTTON);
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

        modelNumbers.add(new ModelNumber("XT912", ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

	@Override
	public boolean doesSdCardRequiresUsbUnplug() {
		return true;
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
		return "Droid RAZR";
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
		return "motorola_droid_razr";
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
	public boolean hasEmbeddedSim() {
		return true;
	}

	@Override
	public DeviceDescriptor.VolumeButtonsPosition getVolumeButtonsPosition() {
		return DeviceDescriptor.VolumeButtonsPosition.RIGHT;
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}

	@Override
	public String getModelNumber() {
		// Starts as an empty string, so a failed read leads to the parent's model number rather
		// than a match.
		String result = "";

		try {
			result = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.build.version.full", logger);
		} catch(Exception e) {
			result = "";
		}

		// contains is a substring test. A property value of "A.XT912.B" returns "XT912", while
		// "A.XT910.B" or an empty result returns super.getModelNumber().
		if(result.contains(VERIZON)) {
			result = VERIZON;
		} else {
			result = super.getModelNumber();
		}

		return result;
	}
}
