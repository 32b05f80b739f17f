/*
 * Describes a rugged phone model to the diagnostics framework on top of PhoneDeviceDescriptor.
 * After the superclass constructor builds the default test set, this constructor adds tests for
 * the extra buttons, second microphone, sensors, cameras, fingerprint reader and back cover, then
 * registers the T-Mobile model number. The custom and speaker buttons are reported through fixed
 * key codes. The LED test gets a two-colour list and an instruction string. The fingerprint test
 * sends the user to the main settings screen, with two instruction strings that describe the path
 * from there.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KyoceraDuraForceProDeviceDescriptor extends PhoneDeviceDescriptor {
  /**
   * Key codes returned by getCustomButtonKeyCode and getSpeakerButtonKeyCode respectively.
   */
  public static final int KEYCODE_CUSTOM = 277;
  public static final int KEYCODE_SPEAKER = 276;

  /**
   * Model number registered in the constructor as a supported T-Mobile variant.
   */
  public static final String TMOBILE = "E6820TM";

  public KyoceraDuraForceProDeviceDescriptor(final DeviceDescriptor target, final Context context) {
    super(target, context);

    addTestType(TestType.CUSTOM_BUTTON);
    addTestType(TestType.SPEAKER_BUTTON);
    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.LED);
    addTestType(TestType.MICROPHONE_2);
    addTestType(TestType.SD_CARD);
    addTestType(TestType.ACCELEROMETER_SENSOR);
    addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestType.MAGNETOMETER_SENSOR);
    addTestType(TestType.GYROSCOPE_SENSOR);
    addTestType(TestType.LIGHT_SENSOR);
    addTestType(TestType.PRESSURE_SENSOR);
    addTestType(TestType.PROXIMITY_SENSOR);
    addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
    addTestType(TestType.WIFI);
    addTestType(TestType.BLUETOOTH);
    addTestType(TestType.CONNECTIVITY);
    addTestType(TestType.FRONT_CAMERA);
    addTestType(TestType.BACK_CAMERA);
    addTestType(TestType.SECONDARY_BACK_CAMERA);
    addTestType(TestType.FLASH);
    addTestType(TestType.AUDIO_STEREO);
    addTestType(TestType.BACK_BUTTON);
    addTestType(TestType.HOME_BUTTON);
    addTestType(TestType.CAMERA_BUTTON);
    addTestType(TestType.FINGERPRINT);
    addTestType(TestType.SPEAKER_BUTTON);
    addTestType(TestType.TASK_MANAGER_BUTTON);
    addTestType(TestType.REMOVE_BACK_COVER);
    
    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
  }

  @Override
  public String getDeviceManufacturer() {
    return "Kyocera";
  }

  @Override
  public String getCommercialName() {
    return "DuraForce Pro";
  }

  @Override
  public String getPath() {
    return "kyocera_duraforce_pro";
  }

  @Override
  public int getCustomButtonKeyCode() {
    return KEYCODE_CUSTOM;
  }

  @Override
  public int getSpeakerButtonKeyCode() {
    return KEYCODE_SPEAKER;
  }

  @Override
  public Intent getFingerprintSettingsIntent() {
    // Opens the top-level settings screen rather than a fingerprint page, and the user is guided
    // from there by the strings in getDescriptionOfPathToFingerprintSettings.
    return new Intent(Settings.ACTION_SETTINGS);
  }

  @Override
  public List<Integer> getDescriptionOfPathToFingerprintSettings() {
    // Holds two string resource ids, lock screen first and then fingerprint, in the fixed-size
    // list that Arrays.asList returns.
    return Arrays.asList(
            R.string.fingerprint_reader_test_instructions_generic_lock_screen,
            R.string.fingerprint_reader_test_instructions_generic_fingerprint
    );
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public List<Integer> getLedColors() {
    // A new list is built on each call, red then green, so a caller that changes it does not
    // affect later calls.
    List<Integer> colors = new ArrayList<Integer>();
    colors.add(Color.RED);
    colors.add(Color.GREEN);
    return colors;
  }

  @Override
  public String getLedInstructions() {
    // Resolves the text through the context held by the ProDiagnostics singleton, not the context
    // passed to the constructor.
    return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_red_green);
  }

  @Override
  public String getSoftwareNumberReadLocation() {
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    // Software version and baseband version are both read from this same property key, while
    // software and build numbers return null.
    return "ro.build.swversion";
  }

  @Override
  public String getBasebandVersionReadLocation() {
    return "ro.build.swversion";
  }

  @Override
  public String getBuildNumberReadLocation() {
    return null;
  }
}
