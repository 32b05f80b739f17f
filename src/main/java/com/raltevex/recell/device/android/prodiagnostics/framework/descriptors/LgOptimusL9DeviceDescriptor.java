/*
 * Describes the LG Optimus L9 for the diagnostics framework. The constructor adjusts the inherited
 * test set and registers the T-Mobile model string. The overrides supply fixed identity values,
 * property keys and device quirks, including a record source for the second microphone.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class LgOptimusL9DeviceDescriptor extends PhoneDeviceDescriptor {

	public static final String TMOBILE = "LG-P769";
	
	public LgOptimusL9DeviceDescriptor(DeviceDescriptor oldDeviceDescriptor, Context c) {
		super(oldDeviceDescriptor, c);
		
		// HEADSET_VOLUME_BUTTON is the one test this constructor removes. The removal runs before
		// the additions below.
		removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
		
		// Add tests
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.SD_CARD);
		// This adds the plain MICROPHONE_2 test, not a loopback variant. The secondary-microphone
		// record source override further down belongs to this device.
		addTestType(TestTypes.TestType.MICROPHONE_2);
		
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.MENU_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		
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
	
	@Override
	public int getStorageCapacity() {
		// Fixed value that replaces whatever the parent computes. It is returned as is, with no
		// scaling.
		return 4;
	}
	
	@Override
	public String getCommercialName() {
		return "Optimus L9";
	}
	@Override
	public String getPath() {
		return "lg_optimus_l9";
	}
	@Override
	public String getDeviceManufacturer() {
		return "LGE";
	}
	@Override
	public boolean hasRemovableBattery() {
		return true;
	}
	
	@Override
	public String getBasebandVersionReadLocation() {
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
		return null;
	}
	
	/**
	 * Lint's InlinedApi check is silenced because the audio source constant is written as a
	 * literal value.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public RecordSource getSecondaryMicrophoneRecordSource() {
		// A new RecordSource is built on every call from the literal 7.
		return new RecordSource(7);	// MediaRecorder.AudioSource.VOICE_COMMUNICATION
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus() {
		return true;
	}
	
	/**
	 * The softkey backlight test is flagged as needing a screen touch here, whereas the G Pro sets
	 * the button-press flag instead.
	 */
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
	}
	
}
