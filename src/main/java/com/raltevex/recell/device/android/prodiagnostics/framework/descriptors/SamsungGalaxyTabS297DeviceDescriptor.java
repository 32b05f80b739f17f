package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes supported tests, properties, etc. for Samsung Galaxy Tab S2 (9.7) device
 * 
 */
public class SamsungGalaxyTabS297DeviceDescriptor extends TabletDeviceDescriptor
{
	/**
	 * T-Mobile model number
	 */
	public static final String TMOBILE = "SM-T817T";

	/**
	 * Instantiates Galaxy Tab S2 (9.7) device descriptor using the given device descriptor as base
	 * 
	 * @param fallbackDeviceDescriptor
	 *            Fallback device descriptor
	 * @param context
	 *            Application context
	 */
	public SamsungGalaxyTabS297DeviceDescriptor(DeviceDescriptor fallbackDeviceDescriptor, Context context)
	{
		// The base constructor builds the inherited test set before the adds and removal below
		// change it.
		super(fallbackDeviceDescriptor, context);

		// Define the tests which are supported by the device
		// (This is the difference between the Samsung Galaxy S device
		// requirements and the standard device - more supported tests)

		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		addTestType(TestTypes.TestType.SD_CARD);
		addTestType(TestTypes.TestType.SIM_CARD);

		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
		addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);

		addTestType(TestTypes.TestType.VOICE_RECOGNITION);
		// PHONE is removed after the base constructor, so it stays off even if the base enabled
		// it.
		removeTestType(TestTypes.TestType.PHONE);

		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		// HALL_IC relies on getHallSensors below to supply the sensor list.
		addTestType(TestTypes.TestType.HALL_IC);
		addTestType(TestTypes.TestType.FINGERPRINT);
		
		// Model numbers of this device
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	/**
	 * Galaxy Tab S2 (9.7) device has no receiver speaker
	 */
	@Override
	public boolean hasReceiverSpeaker()
	{
		return false;
	}

	/**
	 * Galaxy Tab S2 (9.7) volume buttons are on the right side of the device
	 */
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition()
	{
		return VolumeButtonsPosition.RIGHT;
	}
	
	/**
	 * Galaxy Tab S2 (9.7) headset is on the bottom side on this model
	 */
	@Override
	public HeadsetPosition getHeadsetPosition() 
	{
		return HeadsetPosition.BOTTOM;
	}
	
	/**
	 * Samsung Galaxy S is required to touch the screen in order to turn on soft-keys backlight
	 */
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() 
	{
		return true;
	}
	
	// Tablet cameras doesn't need auto-focus test
	@Override
	public boolean skipFrontCameraAutoFocus()
	{
		return true;
	}
	@Override
	public boolean skipBackCameraAutoFocus()
	{
		return true;
	}
	
	@Override
	public String getBasebandVersionReadLocation()
	{
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id";
	}

	@Override
	public String getCommercialName()
	{
		return "Galaxy Tab S2 9.7";
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "Samsung";
	}

	@Override
	public String getMainMicrophoneLoopbackOnParameters() 
	{
		// Uses mic2_spk, unlike the Tab S 10.5 which routes mic_spk.
		return "factory_test_loopback=on;factory_test_path=mic2_spk;factory_test_type=packet";
	}
	
	@Override
	public String getPath() 
	{
		// Same path string as the Tab S2 descriptor, so both share resources keyed by it.
		return "samsung_galaxy_tab_s2_9_7";
	}
	@Override
	public String getSoftwareNumberReadLocation()
	{
		// Null means the software number can't be read on this device.
		return null;
	}
	@Override
	public String getSoftwareVersionReadLocation()
	{
		// Null means the software version can't be read on this device.
		return null;
	}

	@Override
	public List<GripSensor> getGripSensors() 
	{
		// A new list is returned on every call, so callers may change it without affecting later
		// calls.
		List<GripSensor> gripSensors = new ArrayList<GripSensor>();
		// Sensor ids are passed as they stand; the order of entries is the order they are
		// reported.
		gripSensors.add(new GripSensor(65575));
		gripSensors.add(new GripSensor(65560));
		return gripSensors;
	}
	
	@Override
	public List<HallSensor> getHallSensors() 
	{
		List<HallSensor> hallSensors = new ArrayList<HallSensor>();
		// Each entry takes two float values and the sysfs file read for its state.
		hallSensors.add(new HallSensor(930.0F, -30.0F, "/sys/class/sec/sec_key/hall_accessory_detect"));
		hallSensors.add(new HallSensor(19.85F,1597.0F, "/sys/class/sec/sec_key/hall_detect"));
		return hallSensors;
	}
}
