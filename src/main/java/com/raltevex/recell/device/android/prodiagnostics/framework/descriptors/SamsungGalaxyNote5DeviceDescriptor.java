/*
 * Describes a phone family whose answers do not vary by model. The constructor registers tests and
 * three SUPPORTED model numbers, and no override consults getModelNumber() or the SDK level. The
 * class adds two hall sensors read from separate paths. It also defines a fixed red-green-blue LED
 * colour sequence together with a matching instruction string. Microphone sources are not
 * overridden, so they come from the parent.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyNote5DeviceDescriptor extends PhoneDeviceDescriptor {

  //T-Mobile
  public static final String TMOBILE = "SM-N920T";
  // AT&T
  public static final String ATT = "SAMSUNG-SM-N920A";
  //Verizon
  public static final String VERIZON = "SM-N920V";

  public SamsungGalaxyNote5DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
    // The parent constructor runs first, so the tests below are added after whatever it
    // registered.
    super(deviceDescriptor, context);

    //add tests
    addTestType(TestTypes.TestType.FINGERPRINT);
    addTestType(TestTypes.TestType.FLOATING_TOUCH);
    addTestType(TestTypes.TestType.HALL_IC);
    addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
    addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
    addTestType(TestTypes.TestType.INTERNAL_STORAGE);
    addTestType(TestTypes.TestType.LED);
    addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);

    addTestType(TestTypes.TestType.MICROPHONE_2);
    addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
    addTestType(TestTypes.TestType.BACK_BUTTON);
    addTestType(TestTypes.TestType.HOME_BUTTON);
    addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
    addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

    // Unlike the Note 3 and Note 4 descriptors, no microphone-3 or third-loopback test is
    // registered. Only the second microphone tests appear above.
    addTestType(TestTypes.TestType.S_PEN);
    addTestType(TestTypes.TestType.VOICE_RECOGNITION);

    addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
    addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
    addTestType(TestTypes.TestType.LIGHT_SENSOR);
    addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
    addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
    addTestType(TestTypes.TestType.PRESSURE_SENSOR);

    addTestType(TestTypes.TestType.NFC);
    addTestType(TestTypes.TestType.WIFI);
    addTestType(TestTypes.TestType.BLUETOOTH);

    addTestType(TestTypes.TestType.BACK_CAMERA);
    addTestType(TestTypes.TestType.FRONT_CAMERA);
    addTestType(TestTypes.TestType.FLASH);

    modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    // Every listed model gets the same tests and answers, because nothing in this class branches
    // on the model number.
    modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
  }

  @Override
  public String getCommercialName() {
    return "Galaxy Note 5";
  }

  @Override
  public List<HallSensor> getHallSensors() {
    // A fresh two-entry list is built on each call, so caller changes do not carry over to later
    // calls. Entries keep the order they are added in.
    List<HallSensor> hallSensors = new ArrayList<>();

    hallSensors.add(new HallSensor(
            40,
            2200,
            "/sys/class/sec/sec_key/hall_detect"
    ));
    // The second sensor reads a different sysfs path from the first, and its two integer arguments
    // are in the opposite order of size.
    hallSensors.add(new HallSensor(
            1330,
            700,
            "/sys/class/sec/sec_key/certify_hall_detect"
    ));

    return hallSensors;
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
    return true;
  }

  @Override
  public boolean doesSoftkeyBacklightRequiresScreenTouch() {
    return true;
  }

  @Override
  public String getPath() {
    return "samsung_galaxy_note_5";
  }

  @Override
  public List<Integer> getLedColors() {
    // The colours are added in the order red, green, blue. The instruction resource returned below
    // is named for this same sequence, so a change to the list should be matched there.
    List<Integer> colors = new ArrayList<>();

    colors.add(Color.RED);
    colors.add(Color.GREEN);
    colors.add(Color.BLUE);

    return colors;
  }

  @Override
  public String getLedInstructions() {
    // Resolved at call time through the ProDiagnostics singleton's context, not the Context given
    // to the constructor.
    return ProDiagnostics.getInstance().getContext().getString(R.string.led_test_initial_instructions_red_green_blue);
  }
}
