/*
 * Describes another handset family to the diagnostics framework. After super, the constructor adds
 * test types and registers five supported model numbers, each tied to a named carrier. Besides
 * fixed property locations and the camera-focus answer, it asks for a restart after a SIM card is
 * inserted and supplies hall sensor entries through getHallSensors. HALL_IC and INDUCTIVE_CHARGING
 * are added only here among these descriptors, and only this one overrides getHallSensors.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS6DeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * METROPCS is the TMOBILE string with a trailing 1, so a prefix comparison would confuse the
	 * two.
	 */
	public static final String TMOBILE = "SM-G920T";
	public static final String ATT = "SAMSUNG-SM-G920A";
	public static final String VERIZON = "SM-G920V";
	public static final String METROPCS = "SM-G920T1";
	public static final String SPRINT = "SM-G920P";

	public SamsungGalaxyS6DeviceDescriptor(DeviceDescriptor deviceDescriptor,
			Context context) {
		super(deviceDescriptor, context);
    addTestType(TestType.FIND_MY_MOBILE);
    addTestType(TestType.FINGERPRINT);
    // HALL_IC is added here alongside getHallSensors below, which lists the sensors this handset
    // reports.
    addTestType(TestType.HALL_IC);
    addTestType(TestType.HEART_RATE_MONITOR);
    addTestType(TestType.INDUCTIVE_CHARGING);
    addTestType(TestType.INFRARED);
    addTestType(TestType.INTERNAL_STORAGE);
    addTestType(TestType.LED);
    addTestType(TestType.MICROPHONE_2);
    addTestType(TestType.BACK_BUTTON);
    addTestType(TestType.HOME_BUTTON);
    addTestType(TestType.TASK_MANAGER_BUTTON);
    addTestType(TestType.SOFTKEY_BACKLIGHT);
    addTestType(TestType.VOICE_RECOGNITION);
    addTestType(TestType.MICROPHONE_1_LOOPBACK);
    addTestType(TestType.MICROPHONE_2_LOOPBACK);
    addTestType(TestType.OTG);
    addTestType(TestType.ACCELEROMETER_SENSOR);
    addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
    addTestType(TestType.MAGNETOMETER_SENSOR);
    addTestType(TestType.LIGHT_SENSOR);
    addTestType(TestType.PROXIMITY_SENSOR);
    addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
    addTestType(TestType.GYROSCOPE_SENSOR);
    addTestType(TestType.MOTION_SENSORS);
    addTestType(TestType.PRESSURE_SENSOR);
    addTestType(TestType.NFC);
    addTestType(TestType.WIFI);
    addTestType(TestType.BLUETOOTH);
    addTestType(TestType.CONNECTIVITY);
    addTestType(TestType.BACK_CAMERA);
    addTestType(TestType.FRONT_CAMERA);
    addTestType(TestType.FLASH);

		// All five entries have a named carrier; none uses Carriers.UNKNOWN.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE,
				ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT,
				ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON,
				ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(METROPCS,
				ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
		modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT,
				ModelSupport.SUPPORTED));
	}

	/**
	 * Screen touch is always required. The button-press variant is inherited here, unlike in the
	 * S5, Mini and Neo descriptors.
	 */
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() {
		return true;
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
	public String getBuildNumberReadLocation() {
		return "ro.build.display.id";
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		return null;
	}

	@Override
	public String getCommercialName() {
		return "Galaxy S6";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_s6";
	}

  @Override
  public boolean skipFrontCameraAutoFocus() {
    return true;
  }

  /**
   * Returns true unconditionally. The S5, Mini and Neo descriptors inherit this answer instead.
   */
  @Override
  public boolean shouldRestartAfterSimCardInsert() {
    return true;
  }

  /**
   * Builds a fresh list of two HallSensor entries on every call, so changes a caller makes to it
   * do not affect later calls.
   */
  @Override
  public List<HallSensor> getHallSensors() {
    List<HallSensor> result = new ArrayList<HallSensor>();
    // Each entry pairs two float values with a sysfs path under /sys/class/sec/sec_key. The floats
    // are passed to HallSensor as they stand.
    HallSensor sensor = new HallSensor(40f, 2200f, "/sys/class/sec/sec_key/hall_detect");
    result.add(sensor);

    // Reassigning the local variable to a new object does not replace the first entry, which is
    // already in the list.
    sensor = new HallSensor(1330f, 700f, "/sys/class/sec/sec_key/certify_hall_detect");
    result.add(sensor);
    return result;
  }
}
