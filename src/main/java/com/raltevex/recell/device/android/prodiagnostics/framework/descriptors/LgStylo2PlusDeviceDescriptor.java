/*
 * Describes the LG Stylo 2 Plus for the diagnostics framework. The constructor takes the parent's
 * state from the previous descriptor, then removes and adds test types and registers one MetroPCS
 * model string. The overrides return fixed identity strings, property keys, navigation-bar flags
 * and physical layout positions.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class LgStylo2PlusDeviceDescriptor extends
		PhoneDeviceDescriptor {
	
	public static final String METROPCS = "LGMS550";
	
	public LgStylo2PlusDeviceDescriptor(DeviceDescriptor oldDeviceDescriptor, Context c) {
		super(oldDeviceDescriptor, c);

		// Add tests
		removeTestType(TestTypes.TestType.VIDEO);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		
		// Removing before adding replaces the plain first-microphone test with the loopback
		// variant.
		removeTestType(TestTypes.TestType.MICROPHONE_1);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
		
		addTestType(TestTypes.TestType.SD_CARD);
		
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		// Both magnetometer-based tests are removed while ACCELEROMETER_SENSOR is kept. Of those
		// three, only the accelerometer-only test remains.
		removeTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		removeTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		addTestType(TestTypes.TestType.FINGERPRINT);
		
		// Add model numbers
		modelNumbers.add(new ModelNumber(METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
	}
	
	/**
	 * The device reports a navigation bar and, below, asks for it to be hidden. Both flags are
	 * true.
	 */
	@Override
	public boolean hasNavigationBar() {
		return true;
	}
	
	@Override
	public boolean hideNavigationBar() {
		return true;
	}
	
	/**
	 * Front camera autofocus is skipped for this model.
	 */
	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
	
	@Override
	public String getCommercialName() {
		return "Stylo 2 Plus";
	}
	@Override
	public String getPath() {
		return "lg_stylo_2_plus";
	}
	@Override
	public String getDeviceManufacturer() {
		return "LGE";
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}
	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}
	@Override
	public String getSoftwareVersionReadLocation() {
		return "ro.lge.swversion";
	}
	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}
	/**
	 * The headset jack is on the bottom edge and the volume keys are on the back. These positions
	 * differ from the Stylo 3 Plus, whose volume keys are on the left.
	 */
	@Override
	public HeadsetPosition getHeadsetPosition() {
		return HeadsetPosition.BOTTOM;
	}
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition() {
		return VolumeButtonsPosition.BACK;
	}
}
