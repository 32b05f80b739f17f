/*
 * Describes a later phone family in the same form as the other descriptors. The constructor
 * registers tests and five model numbers, one of them with an UNKNOWN carrier. The overrides
 * answer framework queries, with the main microphone source and the softkey button-press rule
 * depending on the model number, and front-camera autofocus depending on the SDK level. It also
 * supplies the settings for a third microphone: its position resource, its loopback output label
 * and a loopback parameter string. The output label is read through the ProDiagnostics singleton's
 * context.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyNote3DeviceDescriptor extends PhoneDeviceDescriptor {

  //T-Mobile
  public static final String TMOBILE = "SM-N900T";
  // AT&T
  public static final String ATT = "SAMSUNG-SM-N900A";
  //Verizon
  public static final String VERIZON = "SM-N900V";
  // Sprint
  public static final String SPRINT = "SM-N900P";
  // Europe
  public static final String EUROPE = "SM-N9005";

  @Override
  public RecordSource getMainMicrophoneRecordSource() {
    // Only ATT uses CAMCORDER for the main microphone. For every model, CAMCORDER is also the
    // secondary source further down.
    if (getModelNumber().equals(ATT)) {
      return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
    }

    return super.getMainMicrophoneRecordSource();
  }

  public SamsungGalaxyNote3DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
    // Tests added below join those the parent constructor already registered.
    super(deviceDescriptor, context);

    //add tests
    addTestType(TestTypes.TestType.FLOATING_TOUCH);
    addTestType(TestTypes.TestType.GESTURE_SENSOR);
    addTestType(TestTypes.TestType.HOVER);
    addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
    addTestType(TestTypes.TestType.INFRARED);
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    addTestType(TestTypes.TestType.LED);
    addTestType(TestTypes.TestType.MOBILE_HD_LINK);
    addTestType(TestTypes.TestType.SD_CARD);

    addTestType(TestTypes.TestType.MICROPHONE_2);
    addTestType(TestTypes.TestType.BACK_BUTTON);
    addTestType(TestTypes.TestType.HOME_BUTTON);
    addTestType(TestTypes.TestType.MENU_BUTTON);
    addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
    addTestType(TestTypes.TestType.S_PEN);
    addTestType(TestTypes.TestType.FIND_MY_MOBILE);
    addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
    // The third-microphone loopback test is registered for every model. Its position, output and
    // parameters come from the tertiary overrides further down.
    addTestType(TestTypes.TestType.MICROPHONE_3_LOOPBACK);

    addTestType(TestTypes.TestType.OTG);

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
    modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
    // EUROPE has no carrier constant, so it is tagged UNKNOWN but still marked SUPPORTED. It is
    // also the only model for which doesSoftkeyBacklightRequiresButtonPress returns true.
    modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
  }

  @Override
  public String getCommercialName() {
    return "Galaxy Note 3";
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
    // True only from KITKAT (API 19) upward. On an API 18 device, for example, front-camera
    // autofocus is not skipped.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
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
    // Applies to every model, unlike the main microphone, which switches to CAMCORDER only for
    // ATT.
    return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
  }

  @Override
  public int getTertiaryMicrophonePosition() {
    // Returns a string resource id rather than text, so the caller must resolve it. The loopback
    // output below is resolved to text here instead.
    return R.string.top;
  }

  @Override
  public String getTertiaryMicrophoneLoopbackOutput() {
    // Resolved at call time through the ProDiagnostics singleton's context, not the Context passed
    // to the constructor. The singleton must therefore hold a context before this is called.
    return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.loudspeaker);
  }

  @Override
  public String getTertiaryMicrophoneLoopbackOnParameters() {
    // Semicolon-separated key=value pairs in the form Android's AudioManager.setParameters takes.
    // This class only returns the string and does not apply it itself.
    return "factory_test_loopback=on;factory_test_path=mic3_spk;factory_test_type=packet";
  }

  @Override
  public boolean doesSoftkeyBacklightRequiresButtonPress() {
    // Only EUROPE needs a button press. All other models, listed or not, return false.
    return getModelNumber().equals(EUROPE);
  }

  @Override
  public String getPath() {
    // One path for every model here, unlike the Note 2 descriptor, which splits on SPRINT.
    return "samsung_galaxy_note_3";
  }

  @Override
  public boolean hasHoverSettings() {
    return true;
  }

  @Override
  public boolean hasRemovableBattery() { return true; }
}
