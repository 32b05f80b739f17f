/*
 * Describes another phone family, again registering tests and model numbers in the constructor and
 * answering framework queries through overrides. Unlike the other descriptors, the test list
 * itself depends on the device. The third-microphone test is dropped for VERIZON, and the
 * heart-rate test is added and then removed for VERIZON on one exact Android release. The class
 * also supplies a single-entry hall sensor list and a stereo secondary microphone source with one
 * selected side. Its tertiary microphone position and output differ from the previous
 * generation's.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyNote4DeviceDescriptor extends PhoneDeviceDescriptor {

  //T-Mobile
  public static final String TMOBILE = "SM-N910T";
  // AT&T
  public static final String ATT = "SAMSUNG-SM-N910A";
  //Verizon
  public static final String VERIZON = "SM-N910V";
  // Sprint
  public static final String SPRINT = "SM-N910P";
  // US Cellular
  public static final String USC = "SM-N910R4";

  public SamsungGalaxyNote4DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
    // The model checks below call getModelNumber() during construction, so they rely on the parent
    // constructor having made the model number available by then.
    super(deviceDescriptor, context);

    //add tests
    addTestType(TestTypes.TestType.FINGERPRINT);
    addTestType(TestTypes.TestType.FLOATING_TOUCH);
    addTestType(TestTypes.TestType.GESTURE_SENSOR);
    addTestType(TestTypes.TestType.HALL_IC);
    addTestType(TestTypes.TestType.INFRARED);
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    addTestType(TestTypes.TestType.LED);
    addTestType(TestTypes.TestType.MOBILE_HD_LINK);
    addTestType(TestTypes.TestType.SD_CARD);

    addTestType(TestTypes.TestType.MICROPHONE_2);
    addTestType(TestTypes.TestType.BACK_BUTTON);
    addTestType(TestTypes.TestType.HOME_BUTTON);
    addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
    addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
    addTestType(TestTypes.TestType.OTG);

    // The third microphone test is skipped on the Verizon model
    if (!getModelNumber().equals(VERIZON)) {
      addTestType(TestTypes.TestType.MICROPHONE_3);
    }

    addTestType(TestTypes.TestType.VOICE_RECOGNITION);
    addTestType(TestTypes.TestType.S_PEN);
    addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
    addTestType(TestTypes.TestType.UV_SENSOR);
    addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_3_LOOPBACK);

    // No heart rate monitor test on the Verizon model running 4.4.4
    if (getModelNumber().equals(VERIZON) && Build.VERSION.RELEASE.equals("4.4.4")) {
      removeTestType(TestTypes.TestType.HEART_RATE_MONITOR);
    }

    addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
    addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.LIGHT_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
    addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
    addTestType(TestTypes.TestType.MOTION_SENSORS);
    addTestType(TestTypes.TestType.PRESSURE_SENSOR);

    addTestType(TestTypes.TestType.NFC);
    addTestType(TestTypes.TestType.WIFI);
    addTestType(TestTypes.TestType.BLUETOOTH);
    addTestType(TestTypes.TestType.CONNECTIVITY);

    addTestType(TestTypes.TestType.BACK_CAMERA);
    addTestType(TestTypes.TestType.FRONT_CAMERA);
    addTestType(TestTypes.TestType.FLASH);

    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    // USC is the only model marked IN_DEVELOPMENT. The other four are SUPPORTED.
    modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.IN_DEVELOPMENT));
    modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
  }

  @Override
  public String getCommercialName() {
    return "Galaxy Note 4";
  }

  @Override
  public List<HallSensor> getHallSensors() {
    // A new list is built on each call, so a caller that changes the returned list does not affect
    // later calls.
    List<HallSensor> hallSensors = new ArrayList<HallSensor>();

    hallSensors.add(
            new HallSensor(
                    250,
                    2250,
                    "/sys/class/sec/sec_key/hall_detect"
            )
    );

    return hallSensors;
  }

  @Override
  public String getDeviceManufacturer() {
    return "Samsung";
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
  public String getSoftwareNumberReadLocation() {
    return null;
  }

  @Override
  public String getBuildNumberReadLocation() {
    return "ro.build.display.id";
  }

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

  @Override
  public boolean doesSoftkeyBacklightRequiresScreenTouch() {
    return true;
  }

  @Override
  public int getAudioPrepareTime() {
    return 2000;
  }

  @Override
  public RecordSource getSecondaryMicrophoneRecordSource() {
    // Records CAMCORDER at 44100 Hz, stereo, 16-bit PCM, and marks the LEFT side. The secondary
    // microphone is therefore taken from one side of a stereo capture rather than from a mono
    // stream.
    return new RecordSource(
            MediaRecorder.AudioSource.CAMCORDER,
            44100,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            RecordSource.RecordSourceSide.LEFT
    );
  }

  @Override
  public int getTertiaryMicrophonePosition() {
    // Returns a resource id, like the Note 3 descriptor, but points at the bottom position instead
    // of the top.
    return R.string.bottom;
  }

  @Override
  public String getTertiaryMicrophoneLoopbackOutput() {
    // Resolved through the ProDiagnostics singleton's context at call time, so that context must
    // be set before this is called.
    return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.receiver_speaker);
  }

  @Override
  public String getPath() {
    return "samsung_galaxy_note_4";
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }
}
