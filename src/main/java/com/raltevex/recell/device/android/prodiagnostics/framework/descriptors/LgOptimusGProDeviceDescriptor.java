/*
 * Describes one LG handset to the diagnostics framework. The constructor first lets the parent
 * build its state from the previous descriptor and context, then edits the inherited test-type set
 * and registers the AT&T model string. The overrides return fixed names, capability flags and
 * Android system property keys. No state changes after construction.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class LgOptimusGProDeviceDescriptor extends PhoneDeviceDescriptor {

	public static final String ATT = "LG-E980";
	
	public LgOptimusGProDeviceDescriptor(DeviceDescriptor oldDeviceDescriptor, Context c) {
		super(oldDeviceDescriptor, c);

		addTestType(TestTypes.TestType.INFRARED);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.LED);
		
		// Removing MICROPHONE_1 before adding MICROPHONE_1_LOOPBACK replaces the plain
		// first-microphone test with its loopback variant, so only the loopback form is requested
		// for this device.
		removeTestType(TestTypes.TestType.MICROPHONE_1);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		
		// REMOVE_BACK_COVER sits alongside the doesNfcRequiresBackCover flag below, which also
		// returns true.
		addTestType(TestTypes.TestType.REMOVE_BACK_COVER);
		addTestType(TestTypes.TestType.SD_CARD);
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.QUICKCLIP_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		
		// modelNumbers is inherited from the parent and is added to, not reset, so any entries the
		// parent put there stay alongside this AT&T one.
		modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
	}

	// Overrides
	// Parent: PhoneDeviceDescriptor
	@Override
	public String getCommercialName() {
		return "Optimus G Pro";
	}
	@Override
	public String getPath() {
		return "lg_optimus_gpro";
	}
	@Override
	public String getDeviceManufacturer() {
		return "LGE";
	}
	@Override
	public boolean useIntentForQuickClipButtonTest() {
		// Decided at run time from the installed API level: on API 18 this returns false, on API
		// 19 or later it returns true.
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
	
	// Methods
	@Override
	public boolean doesNfcRequiresBackCover() {
		return true;
	}
	
	@Override
	public boolean doesSoftkeyBacklightRequiresButtonPress() {
		return true;
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
		// Standard Android property key for the baseband version. The L90 and L9 descriptors
		// return an LG-specific key instead.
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
		// No property key is given for the software number, so this method always returns null for
		// this device.
		return null;
	}
	
}
