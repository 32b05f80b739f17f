/*
 * Describes a phone model on top of PhoneDeviceDescriptor. After the superclass constructor runs,
 * it adds storage, second-microphone, SD card, sensor, radio, camera and flash tests and removes
 * the headset volume-button test. It reports a navigation bar and asks for a restart after a SIM
 * card is inserted. Its single model number is registered without a named carrier.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class KyoceraHydroWaveDeviceDescriptor extends PhoneDeviceDescriptor {

  public static final String TMOBILE = "C6740";

  public KyoceraHydroWaveDeviceDescriptor(final DeviceDescriptor target, final Context context) {
    super(target, context);

    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.MICROPHONE_2);
    addTestType(TestType.SD_CARD);
    removeTestType(TestType.HEADSET_VOLUME_BUTTON);
    addTestType(TestType.ACCELEROMETER_SENSOR);
    addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestType.MAGNETOMETER_SENSOR);
    addTestType(TestType.LIGHT_SENSOR);
    addTestType(TestType.PROXIMITY_SENSOR);
    addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
    addTestType(TestType.WIFI);
    addTestType(TestType.BLUETOOTH);
    addTestType(TestType.CONNECTIVITY);
    addTestType(TestType.BACK_CAMERA);
    addTestType(TestType.FRONT_CAMERA);
    addTestType(TestType.FLASH);

    // C6740 is marked supported but tied to Carriers.UNKNOWN rather than a named carrier.
    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
  }

  @Override
  public String getDeviceManufacturer() {
    return "Kyocera";
  }

  @Override
  public String getCommercialName() {
    return "Hydro Wave";
  }

  @Override
  public String getPath() {
    return "kyocera_hydro_wave";
  }

  @Override
  public boolean hasNavigationBar() {
    return true;
  }

  @Override
  public boolean shouldRestartAfterSimCardInsert() {
    return true;
  }

  @Override
  public String getSoftwareNumberReadLocation() {
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    // Software version and baseband version share this key, and the software and build numbers
    // have none.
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
