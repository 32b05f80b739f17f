/*
 * Descriptor whose one model entry is marked UNSUPPORTED. Alongside the test list and property
 * keys, it overrides the maximum camera picture size, the audio mode and the proximity threshold
 * with fixed values.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class MotorolaAtrix4GDeviceDescriptor extends PhoneDeviceDescriptor {
	
    public MotorolaAtrix4GDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context androidContext) {
        super(deviceDescriptor, androidContext);
        
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        // Adds the LED test and four hardware key tests: back, home, menu and search.
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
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

        // The entry is recorded as UNSUPPORTED, so ModelNumber.isSupported on it reflects that
        // level rather than SUPPORTED.
        modelNumbers.add(new ModelNumber("MB860", ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.UNSUPPORTED));
    }

	@Override
	public Camera.Size getMaximumCameraPictureSize(Camera camera) {
		// Camera.Size is an inner class of Camera, so it must be built through a camera instance
		// with camera.new. Its constructor takes width then height, giving 540 wide by 960 high
		// whatever the camera itself reports.
		return camera.new Size(540, 960);
	}

	@Override
	public int getAudioMode() {
		// Returns the normal audio mode constant from AudioManager.
		return AudioManager.MODE_NORMAL;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation() {
		// The build number, software number and software version getters return null here, so no
		// property key is given for any of them.
		return null;
	}

	@Override
	public String getCommercialName() {
		return "ATRIX 4G";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Motorola";
	}

	@Override
	public String getPath() {
		return "motorola_atrix_4g";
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
	public boolean hasRemovableBattery() {
		return true;
	}

}
