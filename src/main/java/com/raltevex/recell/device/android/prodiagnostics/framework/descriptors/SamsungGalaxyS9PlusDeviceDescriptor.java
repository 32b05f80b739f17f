/*
 * Describes a single phone model as a PhoneDeviceDescriptor. The constructor copies state from an
 * existing descriptor, then enables the tests this model supports and registers three model
 * strings. Every override returns a fixed answer: names, system property keys for build and
 * baseband versions, hardware flags, battery capacity, and grip and Hall sensor settings. Results
 * therefore do not depend on call order once construction is done.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS9PlusDeviceDescriptor extends PhoneDeviceDescriptor {

	/**
	 * Each constant is registered in modelNumbers at the end of the constructor, so a new variant
	 * needs both a constant and a matching add there.
	 */
	public static final String USA = "SM-G965U";
	public static final String UNLOCKED_USA = "SM-G965U1";
	public static final String CANADA = "SM-G965W";
	
	public SamsungGalaxyS9PlusDeviceDescriptor(DeviceDescriptor copyFrom,
			Context appContext) {
		// The parent constructor must run first so that the addTestType calls below add to the
		// test set it built from copyFrom.
		super(copyFrom, appContext);
		
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);

        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestTypes.TestType.FORCE_TOUCH_HOME_BUTTON);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);
        addTestType(TestTypes.TestType.IRIS_SCANNER);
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
        addTestType(TestTypes.TestType.BIXBY_BUTTON);
        addTestType(TestTypes.TestType.GRIP_SENSOR);

        // All three variants get the same carrier value and are marked supported.
        modelNumbers.add(new ModelNumber(SamsungGalaxyS9PlusDeviceDescriptor.USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SamsungGalaxyS9PlusDeviceDescriptor.UNLOCKED_USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SamsungGalaxyS9PlusDeviceDescriptor.CANADA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
	}

	@Override
	public String getCommercialName() {
		return "Galaxy S9 Plus";
	}

	@Override
	public String getPath() {
		return "samsung_galaxy_s9_plus";
	}

	@Override
	public boolean hasNavigationBar() {
		return true;
	}

	@Override
	public String getBuildNumberReadLocation() {
		// Returns a system property key, not a value; the baseband method below works the same
		// way.
		return "ro.build.display.id";
	}

	@Override
	public String getBasebandVersionReadLocation() {
		return "gsm.version.baseband";
	}

	@Override
	public String getDeviceManufacturer() {
		return "Samsung";
	}

	@Override
	public boolean shouldRestartAfterSimCardInsert() {
		return true;
	}

	@Override
	public HeadsetPosition getHeadsetPosition() {
		return HeadsetPosition.BOTTOM;
	}
	
	@Override
	public List<GripSensor> getGripSensors() {
		// Builds a new single-entry list on each call, so a caller that changes it does not affect
		// later calls; the number goes to GripSensor unchanged.
		List<GripSensor> gripSensors = new ArrayList<DeviceDescriptor.GripSensor>(1);
		gripSensors.add(new GripSensor(65560));
		return gripSensors;
	}
	
	@Override
	public List<HallSensor> getHallSensors() {
		// Two Hall sensors, each with two float settings and a file under /sys/class/sec/sec_key;
		// the second file name adds a certify_ prefix to the first.
		List<HallSensor> hallSensors = new ArrayList<DeviceDescriptor.HallSensor>(2);
		hallSensors.add(new HallSensor(80f, 2200f, "/sys/class/sec/sec_key/hall_detect"));
		hallSensors.add(new HallSensor(1330f, 200f, "/sys/class/sec/sec_key/certify_hall_detect"));
		return hallSensors;
	}

	@Override
	public String getSoftwareNumberReadLocation() {
		// Returns null, unlike the build and baseband methods, so no property key is given for the
		// software number; the version method below also returns null.
		return null;
	}

	@Override
	public String getSoftwareVersionReadLocation() {
		return null;
	}
	
	@Override
	public int getBatteryCapacity() {
		return 3500; // 3500mAh battery
	}
	
	@Override
	public boolean doesLedRequiresUsbUnplug() {
		return true;
	}
	
	@Override
	public boolean shouldShowSingleNotificationForLed() {
		return true;
	}

}
