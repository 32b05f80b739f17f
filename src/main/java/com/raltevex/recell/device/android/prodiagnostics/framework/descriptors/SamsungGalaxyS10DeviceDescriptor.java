/*
 * Describes one handset model to the diagnostics framework and covers several regional variants
 * under a single descriptor. The constructor lets PhoneDeviceDescriptor set up from the given
 * descriptor and context, then registers the tests to run through addTestType. It then appends
 * nine model strings to the inherited modelNumbers list, each as UNLOCKED and SUPPORTED. The
 * overrides return fixed answers for the path name, the version property names, the navigation
 * bar, two hall sensor files, headset position and battery capacity.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS10DeviceDescriptor extends PhoneDeviceDescriptor {
  
  //USA unlocked
  public static final String USA = "SM-G973U";
  public static final String UNLOCKED_USA = "SM-G973U1";
  
  public static final String CANADA = "SM-G973W";
  
  public static final String EUROPE = "SM-G973F";

  /**
   * A string of its own, separate from EUROPE, and registered on its own below.
   */
  public static final String DUAL_SIM = "SM-G973F/DS";
  
  //KOREA
  public static final String KOREA = "SM-G973N";

  public static final String CHINA = "SM-G9730";
  public static final String CHINA_2 = "SM-G9738";
  
  /**
   * Registered like the retail strings, as UNLOCKED and SUPPORTED.
   */
  public static final String DEMO = "SM-G973XU";
  

  public SamsungGalaxyS10DeviceDescriptor(DeviceDescriptor pDescriptor,
      Context pContext) {
    super(pDescriptor, pContext);
    
    addTestType(TestTypes.TestType.FIND_MY_MOBILE);
    
    addTestType(TestTypes.TestType.FINGERPRINT);
    addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
    addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    addTestType(TestTypes.TestType.SD_CARD);
    
    addTestType(TestTypes.TestType.VOICE_RECOGNITION);
    addTestType(TestTypes.TestType.MICROPHONE_1);
    addTestType(TestTypes.TestType.MICROPHONE_2);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
    
    // A second back camera test, registered alongside the BACK_CAMERA test further down.
    addTestType(TestTypes.TestType.BACK_CAMERA_2);
    
    addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
    addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.LIGHT_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
    addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
    addTestType(TestTypes.TestType.MOTION_SENSORS);
    addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
    addTestType(TestTypes.TestType.PRESSURE_SENSOR);
    
    addTestType(TestTypes.TestType.NFC);
    
    addTestType(TestTypes.TestType.WIFI);
    addTestType(TestTypes.TestType.BLUETOOTH);
    addTestType(TestTypes.TestType.CONNECTIVITY);
    
    addTestType(TestTypes.TestType.BACK_CAMERA);
    addTestType(TestTypes.TestType.FRONT_CAMERA);
    addTestType(TestTypes.TestType.FLASH);
    
    addTestType(TestTypes.TestType.FINGERPRINT);
    addTestType(TestTypes.TestType.OTG);
    addTestType(TestTypes.TestType.HALL_IC);
    // No back, home or task manager button tests are registered for this model; hasNavigationBar
    // reports an on-screen bar instead.
    addTestType(TestTypes.TestType.BIXBY_BUTTON);

    // Every variant, the regional and demo strings included, maps to the UNLOCKED carrier rather
    // than to a network.
    modelNumbers.add(new ModelNumber(USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(UNLOCKED_USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    
    modelNumbers.add(new ModelNumber(CANADA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    
    modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    
    modelNumbers.add(new ModelNumber(DUAL_SIM, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    
    modelNumbers.add(new ModelNumber(KOREA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    
    modelNumbers.add(new ModelNumber(DEMO, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    
    modelNumbers.add(new ModelNumber(CHINA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(CHINA_2, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));

  }

  @Override
  public String getDeviceManufacturer() {
    return "Samsung";
  }

  @Override
  public String getCommercialName() {
    return "Galaxy S10";
  }

  @Override
  public String getPath() {
    return "samsung_galaxy_s9";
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
  public boolean hasNavigationBar() {
    // Reports an on-screen navigation bar for this model.
    return true;
  }

  @Override
  public List<HallSensor> getHallSensors() {
    // Two hall sensors, each read from its own sysfs file: the first from the hall_detect node,
    // the second from the certify_hall_detect node. Their number pairs are passed through
    // unchanged.
    List<HallSensor> sensors = new ArrayList<HallSensor>();
    sensors.add(new HallSensor(80, 2200, "/sys/class/sec/sec_key/hall_detect"));
    sensors.add(new HallSensor(1330, 200, "/sys/class/sec/sec_key/certify_hall_detect"));
    return sensors;
  }

  @Override
  public HeadsetPosition getHeadsetPosition() {
    return  HeadsetPosition.BOTTOM;
  }

  @Override
  public int getBatteryCapacity() {
    // Fixed capacity of 3400 for this model, not read from the device.
    return 3400;
  }

}
