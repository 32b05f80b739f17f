/*
 * Describes the Droid RAZR M phone to the diagnostics framework as a PhoneDeviceDescriptor
 * subclass. The constructor lets the parent build its state first, then edits the inherited test
 * list and registers one supported Verizon model number. The other overrides return fixed answers
 * for this model: a navigation bar, right-side volume buttons, a proximity threshold, display
 * height, names, path, and which version values have a read location.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class MotorolaDroidRAZRMDeviceDescriptor extends PhoneDeviceDescriptor {

    public MotorolaDroidRAZRMDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context mContext) {
        // Must run first: removeTestType, addTestType and modelNumbers all act on state that the
        // parent constructor sets up.
        super(deviceDescriptor, mContext);
        // The headset volume button test is dropped, then the tests this model supports are added
        // one by one.
        removeTestType(TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.LED);
        addTestType(TestType.SD_CARD);
        addTestType(TestType.MICROPHONE_2_MANUAL);
		addTestType(TestType.ACCELEROMETER_SENSOR);
		addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestType.MAGNETOMETER_SENSOR);
		addTestType(TestType.LIGHT_SENSOR);
		addTestType(TestType.PROXIMITY_SENSOR);
		addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestType.NFC);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
		addTestType(TestType.CONNECTIVITY);
		addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
		addTestType(TestType.FLASH);
		// XT907 is the only model number registered for this descriptor, tied to the Verizon
		// carrier and marked SUPPORTED.
		modelNumbers.add(new ModelNumber("XT907", ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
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
		return "Droid RAZR M";
	}

	@Override
	public String getPath() {
		return "motorola_droid_razr_m";
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
	
	@Override
	@SuppressLint("NewApi")
	public int getDisplayHeight() {
		// Fixed height of 960 for this model; the SuppressLint annotation only silences Android
		// lint's NewApi check on this method.
		return 960;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// Android system property key from which the baseband version is read.
		return "gsm.version.baseband";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		// Null rather than a key: this model gives no read location for the software number, and
		// the next two methods do the same for build number and software version.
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
