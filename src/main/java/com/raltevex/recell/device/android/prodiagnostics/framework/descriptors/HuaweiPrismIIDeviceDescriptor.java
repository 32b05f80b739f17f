/*
 * Describes one phone model to the diagnostics framework by extending PhoneDeviceDescriptor. The
 * constructor edits the inherited test list and registers one model number. The overrides answer
 * fixed questions about hardware, identity and where version strings are read. The superclass
 * constructor runs first, so the add and remove calls act on the test set it has already built.
 * Most overrides return constants, but getModelNumber reads Build.BOARD each time it is called.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class HuaweiPrismIIDeviceDescriptor extends PhoneDeviceDescriptor {
  public HuaweiPrismIIDeviceDescriptor(final DeviceDescriptor target, final Context context) {
    super(target, context);

    // Because this runs after super, it takes the headset volume-button test out of the inherited
    // set. The added tests cover the buttons, sensors, radios and back camera of this model.
    removeTestType(TestType.HEADSET_VOLUME_BUTTON);
    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.LED);
    addTestType(TestType.SD_CARD);
    addTestType(TestType.BACK_BUTTON);
    addTestType(TestType.HOME_BUTTON);
    addTestType(TestType.MENU_BUTTON);
    addTestType(TestType.SOFTKEY_BACKLIGHT);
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

    // Registers U8686 as a supported T-Mobile model.
    modelNumbers.add(new ModelNumber("U8686", ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
  }

  @Override
  public boolean shouldCancelNotificationBetweenRefresh() {
    return true;
  }

  @Override
  public boolean hasRemovableBattery() {
    return true;
  }

  @Override
  public boolean removeBatteryForSdcard() {
    return true;
  }

  @Override
  public String getDeviceBrand() {
    return "Huawei";
  }

  @Override
  public String getDeviceManufacturer() {
    return "Huawei";
  }

  @Override
  public String getCommercialName() {
    return "Prism II";
  }

  @Override
  public String getModelNumber() {
    // Read from the running device at call time, so it can differ from the U8686 entry registered
    // in the constructor.
    return Build.BOARD;
  }

  @Override
  public String getPath() {
    return "huawei_u8686";
  }

  @Override
  public VolumeButtonsPosition getVolumeButtonsPosition() {
    return VolumeButtonsPosition.RIGHT;
  }

  @Override
  public boolean verifyUsbStateIntent(){
    return true;
  }

  @Override
  public boolean doesLedRequiresUsbUnplug(){
    return true;
  }

  /**
   * Returns null here and in the next two overrides, so no property key is given for those values;
   * only the build number has one.
   */
  @Override
  public String getSoftwareNumberReadLocation() {
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    return null;
  }

  @Override
  public String getBasebandVersionReadLocation() {
    return null;
  }

  @Override
  public String getBuildNumberReadLocation() {
    return "ro.build.display.id";
  }

  @Override
  public boolean doesSoftkeyBacklightRequiresScreenTouch(){
    return true;
  }
}
