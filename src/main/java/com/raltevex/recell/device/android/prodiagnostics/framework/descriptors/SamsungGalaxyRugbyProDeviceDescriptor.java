/*
 * Describes a handset model with hardware keys to the diagnostics framework. The constructor lets
 * PhoneDeviceDescriptor set up from the given descriptor and context, registers tests that include
 * the menu, home, back and custom buttons, and records a single AT&T model number in the inherited
 * modelNumbers list. The overrides give fixed answers: getCustomButtonKeyCode hands out
 * KEYCODE_CUSTOM for the custom button, and the SD card and secondary microphone overrides give
 * this model's mount path and microphone placement.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyRugbyProDeviceDescriptor extends PhoneDeviceDescriptor {
  
  public static final String ATT = "SAMSUNG-SGH-I547";
  /**
   * Raw key code for the extra hardware button, returned by getCustomButtonKeyCode.
   */
  public static final int KEYCODE_CUSTOM = 237;

  public SamsungGalaxyRugbyProDeviceDescriptor(DeviceDescriptor pDescriptor,
      Context pContext) {
    super(pDescriptor, pContext);
    
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    addTestType(TestTypes.TestType.SD_CARD);
    addTestType(TestTypes.TestType.MICROPHONE_2);
    
    addTestType(TestTypes.TestType.MENU_BUTTON);
    addTestType(TestTypes.TestType.HOME_BUTTON);
    addTestType(TestTypes.TestType.BACK_BUTTON);
    // The custom button test pairs with the getCustomButtonKeyCode override further down.
    addTestType(TestTypes.TestType.CUSTOM_BUTTON);
    
    addTestType(TestTypes.TestType.FIND_MY_MOBILE);
    
    addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
    
    addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
    addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
    
    addTestType(TestTypes.TestType.NFC);
    
    addTestType(TestTypes.TestType.WIFI);
    addTestType(TestTypes.TestType.BLUETOOTH);
    addTestType(TestTypes.TestType.CONNECTIVITY);
    
    addTestType(TestTypes.TestType.BACK_CAMERA);
    addTestType(TestTypes.TestType.FRONT_CAMERA);
    addTestType(TestTypes.TestType.FLASH);
    
    // The only model number registered for this descriptor.
    modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
  }

  @Override
  public String getDeviceManufacturer() {
    return "Samsung";
  }

  @Override
  public String getCommercialName() {
    return "Galaxy Rugby Pro";
  }

  @Override
  public String getSdCardMountPoint() {
    // Absolute path where this model mounts its removable card, used in place of the parent's
    // value.
    return "/storage/extSdCard";
  }
  
  @Override
  public int getCustomButtonKeyCode() {
    return KEYCODE_CUSTOM;
  }
  
  @Override
  public int getSecondaryMicrophonePosition() {
    // Returns a string resource id, not text, so the caller must resolve R.string.back to a label.
    return R.string.back;
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public String getPath() {
    return "samsung_galaxy_rugby_pro";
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
