/*
 * Describes one handset model to the diagnostics framework as a PhoneDeviceDescriptor subclass.
 * The constructor lets the parent set up from the given descriptor and context, registers a short
 * set of tests with addTestType, and then adds two carrier model numbers to the inherited
 * modelNumbers list. The overrides supply fixed answers for headset position, storage size, focus
 * mode and the version property names.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyOn5DeviceDescriptor extends PhoneDeviceDescriptor {
  
  public static final String TMOBILE = "SM-G550T";
  public static final String METRO = "SM-G550T1";

  public SamsungGalaxyOn5DeviceDescriptor(DeviceDescriptor pDescriptor,
      Context pContext) {
    super(pDescriptor, pContext);
    
    // Only loopback tests are registered for the microphones here, with no plain microphone tests.
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
    
    addTestType(TestTypes.TestType.BACK_BUTTON);
    addTestType(TestTypes.TestType.HOME_BUTTON);
    addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
    addTestType(TestTypes.TestType.VOICE_RECOGNITION);
    addTestType(TestTypes.TestType.SD_CARD);

    addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
    
    addTestType(TestTypes.TestType.WIFI);
    addTestType(TestTypes.TestType.BLUETOOTH);
    
    addTestType(TestTypes.TestType.BACK_CAMERA);
    addTestType(TestTypes.TestType.FRONT_CAMERA);
    addTestType(TestTypes.TestType.FLASH);
    
    addTestType(TestTypes.TestType.OTG);

    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    // Both carriers are SUPPORTED; the string with the T1 suffix maps to METROPCS.
    modelNumbers.add(new ModelNumber(METRO, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
  }

  @Override
  public String getDeviceManufacturer() {
    return "Samsung";
  }

  @Override
  public String getCommercialName() {
    return "Galaxy On5";
  }

  @Override
  public HeadsetPosition getHeadsetPosition() {
    return HeadsetPosition.BOTTOM;
  }

  @Override
  public int getStorageCapacity() {
    // Returns 8 for every unit of this model, whatever is actually installed.
    return 8;
  }

  @Override
  public boolean useContinuousFocus() {
    // Turns off continuous focus for this model, and the override at the end also skips front
    // camera autofocus.
    return false;
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public String getPath() {
    return "samsung_galaxy_on_5";
  }

  @Override
  public String getBasebandVersionReadLocation() {
    return "gsm.version.baseband";
  }

  @Override
  public String getBuildNumberReadLocation() {
    return "ro.build.display.id";
  }

  @Override
  public String getSoftwareNumberReadLocation() {
    // Null here and in the next method means no property is named for these values.
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    return null;
  }

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

}
