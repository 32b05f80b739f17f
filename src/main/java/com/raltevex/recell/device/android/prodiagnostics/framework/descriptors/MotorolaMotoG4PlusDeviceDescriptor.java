/*
 * Describes the Moto G4 Plus to the diagnostics framework as a PhoneDeviceDescriptor subclass.
 * After the parent constructor, the constructor adds storage, SD card, fingerprint, voice, sensor,
 * radio, camera and flash tests without removing any, and registers the unlocked model XT1641.
 * getModelNumber reports that number when Build.MODEL equals the DEVICE_NAME string, otherwise it
 * defers to the parent. The rest of the overrides return fixed values for this model.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaMotoG4PlusDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Must match Build.MODEL ignoring case only, so the space and parentheses have to match
     * exactly.
     */
    public static final String DEVICE_NAME = "Moto G (4)";

	public MotorolaMotoG4PlusDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context mContext) {
		super(deviceDescriptor, mContext);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);
        // Among the descriptors in this group, only this one adds a fingerprint test.
        addTestType(TestType.FINGERPRINT);
        addTestType(TestType.VOICE_RECOGNITION);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.GYROSCOPE_SENSOR);
		addTestType(TestType.MOTION_SENSORS);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		// Refers to UNLOCKED declared below; being a compile-time constant it is already set when
		// the constructor runs.
		modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }
    public final static String UNLOCKED = "XT1641";

    @Override
    public String getModelNumber() {
        // Example: Build.MODEL "moto g (4)" matches and returns "XT1641"; "Moto G4" does not match
        // and falls through to the parent.
        if(DEVICE_NAME.equalsIgnoreCase(Build.MODEL))
            return UNLOCKED;
        else
            return super.getModelNumber();
    }

    @Override
	public boolean hasNavigationBar() {
		return true;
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
		return "Moto G4 Plus";
	}

	@Override
	public String getPath() {
		return "motorola_moto_g4_plus";
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Android system property key for the baseband version.
		return "gsm.version.baseband";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		// Null for this and the next two read locations: no software number, build number or
		// software version source on this model.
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
