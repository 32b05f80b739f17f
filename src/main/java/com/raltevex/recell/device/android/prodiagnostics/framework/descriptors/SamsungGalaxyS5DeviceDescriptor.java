/*
 * Describes one handset family to the diagnostics framework by extending PhoneDeviceDescriptor.
 * The constructor calls super first, since addTestType and the modelNumbers list come from the
 * parent, then adds test types and registers the model numbers it recognises. The overrides answer
 * hardware and configuration questions. All of them return fixed values except the softkey
 * backlight button check, which compares the reported model number with EUROPE_SM.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder.AudioSource;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyS5DeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * Each string is registered once in modelNumbers. EUROPE_SM is also compared with the running
	 * device's model in doesSoftkeyBacklightRequiresButtonPress, so changing it alters that answer
	 * too.
	 */
	public static final String EUROPE_SM = "SM-G900F";
	public static final String ATT = "SAMSUNG-SM-G900A";
	public static final String TMOBILE = "SM-G900T";
	public static final String VERIZON = "SM-G900V";
	public static final String SPRINT = "SM-G900P";
	public static final String USC = "SM-G900R4";
	





	/**
	 * Each addTestType call extends the set built by the parent constructor. Deleting a line stops
	 * this descriptor from adding that test.
	 */
	public SamsungGalaxyS5DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
		super(deviceDescriptor, context);
		addTestType(TestType.FIND_MY_MOBILE);
		addTestType(TestType.FINGERPRINT);
    addTestType(TestType.FLOATING_TOUCH);
		addTestType(TestType.GESTURE_SENSOR);
    addTestType(TestType.HEART_RATE_MONITOR);
    addTestType(TestType.HOVER);
    addTestType(TestType.INFRARED);
    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.LED);
    addTestType(TestType.MOBILE_HD_LINK);
    addTestType(TestType.SD_CARD);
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
    addTestType(TestType.PRESSURE_SENSOR);
    addTestType(TestType.NFC);
		addTestType(TestType.WIFI);
		addTestType(TestType.BLUETOOTH);
    addTestType(TestType.CONNECTIVITY);
    addTestType(TestType.BACK_CAMERA);
		addTestType(TestType.FRONT_CAMERA);
    addTestType(TestType.FLASH);
    addTestType(TestType.OTG);

		// Six model numbers are registered, all SUPPORTED. SM-G900F has no named carrier and is
		// stored with Carriers.UNKNOWN rather than left out.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(EUROPE_SM, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
	}

	@Override
	public boolean doesSoftkeyBacklightRequiresButtonPress() {
		// True only when the reported model number equals SM-G900F exactly; SM-G900T, for example,
		// gives false. All six models still answer true for the screen-touch variant below.
		return getModelNumber().equals(EUROPE_SM);
	}

	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
	}

	@Override
	public boolean hasRemovableBattery() {
		return true;
	}

	@Override
	public int getAudioMode() {
		return AudioManager.MODE_NORMAL;
	}

	@Override
	public int getAudioPrepareTime() {
		// Fixed at 2000, the same value the Neo descriptor returns; the Mini descriptor inherits
		// this getter instead.
		return 2000;
	}

	/**
	 * gsm.version.baseband and ro.build.display.id are Android system property keys. The software
	 * version and software number getters return null instead of a key.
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
		return "Galaxy S5";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	/**
	 * The Neo descriptor returns this same path string, so both resolve to the same value wherever
	 * getPath is used.
	 */
	@Override
	public String getPath(){
		return "samsung_galaxy_s5";
	}

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

	/**
	 * Builds a new RecordSource on every call: camcorder input at 44100 Hz, stereo, 16-bit PCM,
	 * with the LEFT side selected. That format carries 44100 × 2 channels × 2 bytes = 176400 bytes
	 * per second before a side is picked.
	 */
	@Override
	public RecordSource getSecondaryMicrophoneRecordSource() {
		return new RecordSource(AudioSource.CAMCORDER, 44100, AudioFormat.CHANNEL_IN_STEREO , AudioFormat.ENCODING_PCM_16BIT, RecordSource.RecordSourceSide.LEFT);
	}
}
