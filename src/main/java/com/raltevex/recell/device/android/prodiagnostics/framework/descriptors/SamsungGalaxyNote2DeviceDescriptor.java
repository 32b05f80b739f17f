/*
 * Describes one phone family to the diagnostics framework. The constructor first runs the parent
 * constructor, then registers the test types to run and four carrier model numbers in the
 * inherited modelNumbers list. The overridden queries give the framework fixed answers about
 * property locations, hardware and camera settings. A few answers branch on getModelNumber()
 * compared against the constants here, or on the SDK level. Because those comparisons use equals
 * against specific constants, a model number not listed here always takes the general branch.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyNote2DeviceDescriptor extends PhoneDeviceDescriptor {

  //T-Mobile
  public static final String TMOBILE = "SGH-T889";
  // AT&T
  public static final String ATT = "SAMSUNG-SGH-I317";
  //Verizon
  public static final String VERIZON = "SCH-I605";
  // Sprint
  public static final String SPRINT = "SPH-L900";

  @Override
  public RecordSource getMainMicrophoneRecordSource() {
    // Only the ATT model records its main microphone through the CAMCORDER source. Every other
    // model, listed or not, gets the parent's source.
    if (getModelNumber().equals(ATT)) {
      return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
    }

    return super.getMainMicrophoneRecordSource();
  }

  public SamsungGalaxyNote2DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
    // The parent constructor runs before any addTestType call, so the tests below are added on top
    // of whatever the parent already set up.
    super(deviceDescriptor, context);

    //add tests
    addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    addTestType(TestTypes.TestType.LED);
    addTestType(TestTypes.TestType.MOBILE_HD_LINK);
    addTestType(TestTypes.TestType.SD_CARD);

    addTestType(TestTypes.TestType.MICROPHONE_2);
    addTestType(TestTypes.TestType.HOME_BUTTON);
    addTestType(TestTypes.TestType.MENU_BUTTON);
    addTestType(TestTypes.TestType.BACK_BUTTON);
    addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
    addTestType(TestTypes.TestType.S_PEN);
    addTestType(TestTypes.TestType.FIND_MY_MOBILE);
    addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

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

    // Each of the four entries pairs a model constant with its carrier and marks it SUPPORTED. The
    // model-dependent overrides below compare against these same constants, so changing a string
    // changes both the registered entry and those branches.
    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
  }

  @Override
  public String getCommercialName() {
    return "Galaxy Note 2";
  }

  @Override
  public String getDeviceManufacturer() {
    return "Samsung";
  }

  @Override
  public String getBasebandVersionReadLocation() {
    // The baseband version comes from this Android system property name. The software version and
    // number locations below return null, so no location is given for those two values.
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

  /**
   * The maximum volume level of the loudspeaker
   * (internal speaker).
   *
   * @return maximum loudspeaker volume level
   */
  @Override
  public int getMaximumLoudSpeakerVolumeLevel() {
    return 70;
  }

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

  @Override
  public boolean doesSoftkeyBacklightRequiresScreenTouch() {
    // From JELLY_BEAN_MR2 (API 18) upward, the answer is true for every model. On API 17 or lower
    // the parent decides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      return true;
    }

    return super.doesSoftkeyBacklightRequiresScreenTouch();
  }

  @Override
  public boolean hasEmbeddedSim() {
    // This answer does not consult the parent, so every model other than SPRINT gets false even if
    // the parent would say otherwise.
    if (getModelNumber().equals(SamsungGalaxyNote2DeviceDescriptor.SPRINT)) {
      // The Sprint model has an embedded SIM.
      return true;
    }

    return false;
  }

  @Override
  public String getPath() {
    // The path differs only for SPRINT. All other models, including any not listed in the
    // constants, share the general path.
    if (getModelNumber().equals(SamsungGalaxyNote2DeviceDescriptor.SPRINT)) {
      //Sprint Note 2 has a different path than the other carriers
      return "samsung_galaxy_note_2_sprint";
    }

    return "samsung_galaxy_note_2";
  }

  @Override
  public int getBackCameraSampleSize() {
    return 4;
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public boolean doesNfcRequiresBackCover() {
    return true;
  }
}
