/*
 * Describes another LG handset to the diagnostics framework. The constructor starts from the
 * parent state built from the previous descriptor and context, edits the test-type set and
 * registers one T-Mobile model string. The remaining overrides supply fixed names, capability
 * flags and property keys. Unlike the G Pro, it reads the baseband version from an LG-specific
 * key.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class LgOptimusL90DeviceDescriptor extends PhoneDeviceDescriptor {

	public static final String TMOBILE = "LG-D415";
	
	public LgOptimusL90DeviceDescriptor(DeviceDescriptor oldDeviceDescriptor, Context c) {
		super(oldDeviceDescriptor, c);

		// Add tests
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.INFRARED);
		
		// The order matters: the plain MICROPHONE_1 test is removed first, then the loopback
		// variant is added, so the device ends up with only the loopback form.
		removeTestType(TestTypes.TestType.MICROPHONE_1);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		
		addTestType(TestTypes.TestType.SD_CARD);
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.QUICKCLIP_BUTTON);
		
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		
		// Add model numbers
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}
	
	// Overrides
	// Parent: PhoneDeviceDescriptor
	@Override
	public String getCommercialName() {
		return "Optimus L90";
	}
	@Override
	public String getPath() {
		return "lg_optimus_l90";
	}
	@Override
	public String getDeviceManufacturer() {
		return "LGE";
	}
	@Override
	public boolean useIntentForQuickClipButtonTest() {
		// Same run-time API-level check as the G Pro: false below API 19, true on API 19 and
		// later.
		return Build.VERSION.SDK_INT >= 19;
	}
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	@Override
	public boolean useLgQuickRemoteApp() {
		return true;
	}

	@Override
	public String getBasebandVersionReadLocation() {
		// LG-specific property key for the baseband version, where the G Pro uses the standard
		// Android key.
		return "ro.lge.basebandversion";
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
		// No software-number key is defined for this model, so null is returned.
		return null;
	}
}
