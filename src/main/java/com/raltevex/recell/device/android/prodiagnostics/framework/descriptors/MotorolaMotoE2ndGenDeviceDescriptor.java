/*
 * Describes the second-generation Moto E to the diagnostics framework as a PhoneDeviceDescriptor
 * subclass. The constructor adds this model's tests after the parent constructor and registers the
 * unlocked XT1527 model number. getModelNumber recognises the device by its Build.MODEL string and
 * reports that same number, so detection and the registered entry agree. The remaining overrides
 * return fixed answers for navigation bar, volume buttons, proximity threshold, names, path and
 * read locations.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaMotoE2ndGenDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Build.MODEL value that getModelNumber compares against, ignoring case.
     */
    public static final String DEVICE_NAME = "MotoE2(4G-LTE)";

	public MotorolaMotoE2ndGenDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context mContext) {
		super(deviceDescriptor, mContext);
        // No removeTestType call here, so every test the parent set up is kept and these are added
        // on top.
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.VOICE_RECOGNITION);
        addTestType(TestType.SD_CARD);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		// UNLOCKED is a compile-time constant, so it is usable here even though it is declared
		// below the constructor.
		modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
	}
    public final static String UNLOCKED = "XT1527";

    @Override
    public String getModelNumber() {
        // Example: Build.MODEL "motoe2(4g-lte)" matches ignoring case and yields "XT1527"; any
        // other model string falls through to the parent's lookup.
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
		return "Moto E 2nd Gen";
	}

	@Override
	public String getPath() {
		return "motorola_moto_e_2nd_gen";
	}

	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Android system property key from which the baseband version is read.
		return "gsm.version.baseband";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		// Null for this and the next two read locations: no software number, build number or
		// software version source for this model.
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
