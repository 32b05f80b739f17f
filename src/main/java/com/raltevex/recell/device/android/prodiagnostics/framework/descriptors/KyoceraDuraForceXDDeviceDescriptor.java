/*
 * Describes a rugged phone model on top of PhoneDeviceDescriptor. The constructor adjusts the
 * inherited test list and the overrides answer fixed hardware and identity questions. It adds a
 * manual SD-card removal test, drops the headset volume-button test, reports a navigation bar and
 * supplies a custom-button key code. The LED colours come as a red-then-green list, and the
 * instructions are looked up through the ProDiagnostics singleton's context.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class KyoceraDuraForceXDDeviceDescriptor extends PhoneDeviceDescriptor {
  /**
   * Key code reported by getCustomButtonKeyCode; the speaker-button key code is not overridden in
   * this class.
   */
  public static final int KEYCODE_CUSTOM = 261;

  public static final String TMOBILE = "E6790TM";

  public KyoceraDuraForceXDDeviceDescriptor(final DeviceDescriptor target, final Context context) {
    super(target, context);

    addTestType(TestType.CUSTOM_BUTTON);
    addTestType(TestType.SPEAKER_BUTTON);
    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.LED);
    addTestType(TestType.MICROPHONE_2);
    addTestType(TestType.SD_CARD);
    addTestType(TestType.SD_CARD_REMOVE_MANUAL);
    // Placed after super, so it removes the headset volume-button test from the set the superclass
    // built.
    removeTestType(TestType.HEADSET_VOLUME_BUTTON);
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
    addTestType(TestType.BACK_CAMERA);
    addTestType(TestType.FRONT_CAMERA);
    addTestType(TestType.FLASH);

    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
  }

  @Override
  public String getDeviceManufacturer() {
    return "Kyocera";
  }

  @Override
  public String getCommercialName() {
    return "DuraForce XD";
  }

  @Override
  public String getPath() {
    return "kyocera_duraforce_xd";
  }

  @Override
  public boolean hasNavigationBar() {
    return true;
  }

  @Override
  public int getCustomButtonKeyCode() {
    return KEYCODE_CUSTOM;
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public List<Integer> getLedColors() {
    // A fresh list is built on each call, red then green, so callers can change it without
    // affecting later calls.
    List<Integer> colors = new ArrayList<Integer>();
    colors.add(Color.RED);
    colors.add(Color.GREEN);
    return colors;
  }

  @Override
  public String getLedInstructions() {
    return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_red_green);
  }

  @Override
  public String getSoftwareNumberReadLocation() {
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    // The same key serves both the software version and the baseband version, while the software
    // and build numbers return null.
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
