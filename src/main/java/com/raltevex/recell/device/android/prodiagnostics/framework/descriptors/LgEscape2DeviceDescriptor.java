/*
 * Describes an AT&T phone model on top of PhoneDeviceDescriptor. The constructor swaps the default
 * first-microphone test for loopback tests on both microphones, adds NFC along with the sensor,
 * radio and camera tests, and registers the AT&T model number. The overrides report a removable
 * battery, a navigation bar, volume buttons on the back, an NFC test that needs the back cover and
 * a front camera that skips auto focus.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgEscape2DeviceDescriptor extends PhoneDeviceDescriptor {

  public static final String ATT = "LG-H443";

  public LgEscape2DeviceDescriptor(final DeviceDescriptor target, final Context context) {
    super(target, context);

    addTestType(TestType.INTERNAL_STORAGE);
    // Runs after super, so MICROPHONE_1 is taken out of the inherited set before the two loopback
    // tests are added.
    removeTestType(TestType.MICROPHONE_1);
    addTestType(TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestType.MICROPHONE_2_LOOPBACK);
    addTestType(TestType.SD_CARD);
    addTestType(TestType.ACCELEROMETER_SENSOR);
    addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestType.MAGNETOMETER_SENSOR);
    addTestType(TestType.PROXIMITY_SENSOR);
    addTestType(TestType.NFC);
    addTestType(TestType.WIFI);
    addTestType(TestType.BLUETOOTH);
    addTestType(TestType.CONNECTIVITY);
    addTestType(TestType.BACK_CAMERA);
    addTestType(TestType.FRONT_CAMERA);
    addTestType(TestType.FLASH);

    modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public boolean hasNavigationBar() {
    return true;
  }

  @Override
  public boolean doesNfcRequiresBackCover() {
    return true;
  }

  @Override
  public String getDeviceManufacturer() {
    return "LGE";
  }

  @Override
  public VolumeButtonsPosition getVolumeButtonsPosition() {
    return VolumeButtonsPosition.BACK;
  }

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

  @Override
  public String getCommercialName() {
    return "Escape 2";
  }

  @Override
  public String getPath() {
    return "lg_escape2";
  }

  @Override
  public String getSoftwareNumberReadLocation() {
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    return "ro.lge.swversion";
  }

  @Override
  public String getBasebandVersionReadLocation() {
    // Standard Android system property that holds the radio baseband version.
    return "gsm.version.baseband";
  }

  @Override
  public String getBuildNumberReadLocation() {
    // Standard Android system property that holds the displayed build id.
    return "ro.build.display.id";
  }

}
