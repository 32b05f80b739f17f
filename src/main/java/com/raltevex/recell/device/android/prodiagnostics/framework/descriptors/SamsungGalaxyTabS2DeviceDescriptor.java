package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.tests.ReceiverSpeakerTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes supported tests, properties, etc. for Samsung Galaxy Tab S2 device
 * 
 */
public class SamsungGalaxyTabS2DeviceDescriptor extends LandscapeTabletDeviceDescriptor
{
	/**
	 * T-Mobile model number
	 */
	public static final String TMOBILE = "SM-T818T";

	/**
	 * Instantiates Samsung Galaxy Tab S2 device descriptor using the given device descriptor as base
	 * 
	 * @param fallbackDeviceDescriptor
	 *            Fallback device descriptor
	 * @param context
	 *            Application context
	 */
	public SamsungGalaxyTabS2DeviceDescriptor(DeviceDescriptor fallbackDeviceDescriptor, Context context)
	{
		// Inherited tests are set up here before this device's changes.
		super(fallbackDeviceDescriptor, context);

		// Define the tests which are supported by the device
		// (This is the difference between the Samsung Galaxy S device requirements and the standard device - more supported tests)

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
		// Runs after the base constructor so an inherited PHONE test is dropped.
		removeTestType(TestTypes.TestType.PHONE);

		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.HALL_IC);
		// GRIP_SENSOR is enabled here and depends on getGripSensors returning the sensor list.
		addTestType(TestTypes.TestType.GRIP_SENSOR);
		// FINGERPRINT is added like the other tests and stays in the set unless later removed.
		addTestType(TestTypes.TestType.FINGERPRINT);
		
		// Model numbers of this device
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	/**
	 * Volume buttons are on the right side of the device
	 */
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition()
	{
		return VolumeButtonsPosition.RIGHT;
	}
	
	/**
	 * Galaxy Tab S2 9.7 headset is on the bottom side on this model
	 */
	@Override
	public HeadsetPosition getHeadsetPosition() 
	{
		return HeadsetPosition.BOTTOM;
	}
	
	/**
	 * ReceiverSpeakerTest is rejected by class here rather than through hasReceiverSpeaker, so
	 * subclasses of that test are rejected too; all other tests defer to the base.
	 */
	@Override
	public boolean isTestSupported(Test test) 
	{
		// Receiver speaker test is not supported on this device
		if(test instanceof ReceiverSpeakerTest)
			return false;
		
		return super.isTestSupported(test);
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
		return "Galaxy Tab S2";
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "Samsung";
	}

	@Override
	public String getMainMicrophoneLoopbackOnParameters() 
	{
		return "factory_test_loopback=on;factory_test_path=mic2_spk;factory_test_type=packet";
	}
	
	@Override
	public String getPath() 
	{
		// Same path string as the Tab S2 9.7 descriptor, so both share anything keyed by it.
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
		// A fresh list each call; the two ids match the 9.7 model's.
		List<GripSensor> gripSensors = new ArrayList<GripSensor>();
		gripSensors.add(new GripSensor(65575));
		gripSensors.add(new GripSensor(65560));
		return gripSensors;
	}
	
	@Override
	public List<HallSensor> getHallSensors() 
	{
		List<HallSensor> hallSensors = new ArrayList<HallSensor>();
		// Same thresholds and sysfs paths as the 9.7 model.
		hallSensors.add(new HallSensor(930.0F, -30.0F, "/sys/class/sec/sec_key/hall_accessory_detect"));
		hallSensors.add(new HallSensor(19.85F,1597.0F, "/sys/class/sec/sec_key/hall_detect"));
		return hallSensors;
	}
}
