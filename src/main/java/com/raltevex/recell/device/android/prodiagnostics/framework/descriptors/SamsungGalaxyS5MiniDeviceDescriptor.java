/*
 * Describes the smaller variant of the S5 handset to the diagnostics framework. After super, the
 * constructor adds test types to the inherited set and registers three supported model numbers,
 * and the overrides give answers about hardware and property locations. Its test list differs from
 * the larger S5 descriptor: it adds SD_CARD_REMOVE_MANUAL and leaves out GESTURE_SENSOR,
 * MOBILE_HD_LINK, PRESSURE_SENSOR and OTG. Only the softkey backlight button check varies at run
 * time, by comparing the reported model number with EUROPE.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder.AudioSource;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyS5MiniDeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * EUROPE is also compared in doesSoftkeyBacklightRequiresButtonPress, so editing it changes
	 * both registration and that check.
	 */
	public static final String EUROPE = "SM-G800F";
	public static final String ATT = "SAMSUNG-SM-G800A";
	public static final String USC = "SM-G800R4";


	public SamsungGalaxyS5MiniDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor, context);
    addTestType(TestType.FIND_MY_MOBILE);
    addTestType(TestType.FINGERPRINT);
    addTestType(TestType.FLOATING_TOUCH);
    addTestType(TestType.HEART_RATE_MONITOR);
    addTestType(TestType.HOVER);
    addTestType(TestType.INFRARED);
    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.LED);
		// Both SD card tests are registered here. SD_CARD_REMOVE_MANUAL is added only by this
		// descriptor among these four.
		addTestType(TestType.SD_CARD);
		addTestType(TestType.SD_CARD_REMOVE_MANUAL);
    addTestType(TestType.MICROPHONE_2);
    addTestType(TestType.BACK_BUTTON);
    addTestType(TestType.HOME_BUTTON);
    addTestType(TestType.TASK_MANAGER_BUTTON);
    addTestType(TestType.SOFTKEY_BACKLIGHT);
    addTestType(TestType.VOICE_RECOGNITION);
    addTestType(TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestType.MICROPHONE_2_LOOPBACK);
    addTestType(TestType.ACCELEROMETER_SENSOR);
    addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestType.MAGNETOMETER_SENSOR);
    addTestType(TestType.LIGHT_SENSOR);
    addTestType(TestType.PROXIMITY_SENSOR);
    addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
    addTestType(TestType.GYROSCOPE_SENSOR);
    addTestType(TestType.MOTION_SENSORS);
    addTestType(TestType.NFC);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
    addTestType(TestType.CONNECTIVITY);
    addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
    addTestType(TestType.FLASH);

		// Three entries, all SUPPORTED. EUROPE has no named carrier and is stored with
		// Carriers.UNKNOWN.
		modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
	}

	@Override
	public boolean doesSoftkeyBacklightRequiresButtonPress() {
		// True only for an exact match with SM-G800F, so the ATT and USC models answer false.
		// Every model answers true for the screen-touch variant below.
		return getModelNumber().equals(EUROPE);
	}

	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
	}

	@Override
	public boolean hasRemovableBattery() {
		return true;
	}

	/**
	 * getAudioPrepareTime is inherited here, whereas the S5 and Neo descriptors fix it at 2000.
	 */
	@Override
	public int getAudioMode() {
		return AudioManager.MODE_NORMAL;
	}

	/**
	 * Returns an Android system property key. The software version and software number getters
	 * return null instead.
	 */
	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}

	@Override
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	@Override
	public boolean hasHoverSettings(){
		return true;
	}

	@Override
	public String getCommercialName() {
		return "Galaxy S5 Mini";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_s5_mini";
	}

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

	/**
	 * Same capture setup as the S5 descriptor: camcorder source, 44100 Hz stereo, 16-bit PCM, LEFT
	 * side selected. A new RecordSource is built on each call.
	 */
	@Override
	public RecordSource getSecondaryMicrophoneRecordSource() {
		return new RecordSource(AudioSource.CAMCORDER, 44100, AudioFormat.CHANNEL_IN_STEREO , AudioFormat.ENCODING_PCM_16BIT, RecordSource.RecordSourceSide.LEFT);
	}
}
