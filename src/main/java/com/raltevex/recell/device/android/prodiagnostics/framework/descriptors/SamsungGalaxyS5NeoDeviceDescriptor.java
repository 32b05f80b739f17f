/*
 * Describes a single-model handset to the diagnostics framework. After super, the constructor adds
 * test types, removes MICROPHONE_1 from the inherited set and registers one supported model
 * number. Every override returns a fixed answer, so unlike the S5 and Mini descriptors nothing
 * here depends on the reported model number. SAMPLE_RATE_HZ supplies the rate for the secondary
 * microphone record source.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder.AudioSource;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyS5NeoDeviceDescriptor extends PhoneDeviceDescriptor {

  /**
   * 44100 samples per second. In this class it is used only by getSecondaryMicrophoneRecordSource.
   */
  public  static final int      SAMPLE_RATE_HZ = 44100;
  public  static final String      CANADA     	= "SM-G903W";

  public SamsungGalaxyS5NeoDeviceDescriptor(DeviceDescriptor deviceDescriptor,
                                            Context context) {
    super(deviceDescriptor, context);
    addTestType(TestType.FIND_MY_MOBILE);
    addTestType(TestType.FLOATING_TOUCH);
    addTestType(TestType.HEART_RATE_MONITOR);
    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.LED);
    addTestType(TestType.SD_CARD);
    addTestType(TestType.BACK_BUTTON);
    addTestType(TestType.HOME_BUTTON);
    addTestType(TestType.TASK_MANAGER_BUTTON);
    addTestType(TestType.SOFTKEY_BACKLIGHT);
    addTestType(TestType.VOICE_RECOGNITION);
    addTestType(TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestType.MICROPHONE_2_LOOPBACK);
    // Removes the plain MICROPHONE_1 entry while MICROPHONE_1_LOOPBACK, added just above, stays
    // registered. MICROPHONE_2 is not added here, but its loopback test is.
    removeTestType(TestType.MICROPHONE_1);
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
    addTestType(TestType.OTG);
    // The only model number, stored with Carriers.UNKNOWN because it has no named carrier.
    modelNumbers.add(new ModelNumber(CANADA, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
  }

  @Override
  public boolean doesSoftkeyBacklightRequiresButtonPress() {
    // Always true, whatever the model. The S5 and Mini return true only for their one
    // UNKNOWN-carrier model, and the screen-touch question is left to the parent.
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
  public String getCommercialName() {
    return "Galaxy S5 Neo";
  }

  @Override
  public String getDeviceManufacturer() {
    return "Samsung";
  }

  @Override
  public String getPath() {
    // Returns the same path string as the S5 descriptor rather than one of its own.
    return "samsung_galaxy_s5";
  }

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

  /**
   * Same settings as the S5 and Mini, with the rate taken from SAMPLE_RATE_HZ. At 16-bit stereo
   * that is 44100 × 4 bytes = 176400 bytes per second.
   */
  @Override
  public RecordSource getSecondaryMicrophoneRecordSource() {
    return new RecordSource(AudioSource.CAMCORDER, SAMPLE_RATE_HZ,
        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT,
        RecordSource.RecordSourceSide.LEFT);
  }

  @Override
  public int getAudioPrepareTime() {
    return 2000;
  }
}
