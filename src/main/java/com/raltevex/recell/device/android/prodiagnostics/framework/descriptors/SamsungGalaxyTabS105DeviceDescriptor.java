package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Describes supported tests, properties, etc. for Samsung Galaxy Tab S 10.5 device
 * 
 */
public class SamsungGalaxyTabS105DeviceDescriptor extends LandscapeTabletDeviceDescriptor
{
	/**
	 * T-Mobile model number
	 */
	public static final String TMOBILE = "SM-T807T";

	/**
	 * Instantiates Samsung Galaxy Tab S 10.5 device descriptor using the given device descriptor as base
	 * 
	 * @param fallbackDeviceDescriptor
	 *            Fallback device descriptor
	 * @param context
	 *            Application context
	 */
	public SamsungGalaxyTabS105DeviceDescriptor(DeviceDescriptor fallbackDeviceDescriptor, Context context)
	{
		// The base constructor runs first so the fallback's test list exists before this device
		// adds to it and removes from it.
		super(fallbackDeviceDescriptor, context);

		// Define the tests which are supported by the device
		// (This is the difference between the Samsung Galaxy S device
		// requirements and the standard device - more supported tests)

		addTestType(TestTypes.TestType.AUDIO_STEREO);
		addTestType(TestTypes.TestType.FIND_MY_MOBILE);
		addTestType(TestTypes.TestType.INFRARED);
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		addTestType(TestTypes.TestType.MOBILE_HD_LINK);
		addTestType(TestTypes.TestType.SD_CARD);

		addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

		addTestType(TestTypes.TestType.VOICE_RECOGNITION);
		// Removal comes after the base constructor, so any PHONE test the base added is dropped;
		// moving this above the super call is impossible and reordering it before an add of PHONE
		// would undo it.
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
		addTestType(TestTypes.TestType.FLASH);
		// Model numbers of this device
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}

	/**
	 * Samsung Galaxy Tab S 10.5 device has no receiver speaker
	 */
	@Override
	public boolean hasReceiverSpeaker()
	{
		return false;
	}

	/**
	 * Samsung Galaxy Tab S 10.5 volume buttons have inverse position on the right side of the device (Volume down above Volume up)
	 */
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition()
	{
		return VolumeButtonsPosition.RIGHT_REVERSE;
	}
	
	/**
	 * Rotates the base angle by a quarter turn; a base of 0 yields 90. The sum is not wrapped, so
	 * a base of 270 yields 360.
	 */
	@Override
	public int getBackCameraNaturalAngle() 
	{
		return super.getBackCameraNaturalAngle() + 90;
	}
	
	/**
	 * Samsung Galaxy S is required to touch the screen in order to turn on soft-keys backlight
	 */
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch() 
	{
		return true;
	}
	
	/**
	 * Samsung Galaxy Tab S 10.5 device front camera needs additional 270 degrees angle
	 */
	@Override
	public int getFrontCameraNaturalAngle()
	{
		// Adds three quarter turns; a base of 90 yields 360, not 0, since no modulo is taken.
		return super.getFrontCameraNaturalAngle() + 270;
	}
	
	/**
	 * Samsung Galaxy Tab S 10.5 device front camera doesn't support auto focus
	 */
	@Override
	public boolean skipFrontCameraAutoFocus()
	{
		return true;
	}
	
	/**
	 * System property key for the baseband version.
	 */
	@Override
	public String getBasebandVersionReadLocation()
	{
		return "gsm.version.baseband";
	}

	@Override
	public String getBuildNumberReadLocation()
	{
		// System property key for the build number.
		return "ro.build.display.id";
	}

	@Override
	public String getCommercialName()
	{
		return "Galaxy Tab S 10.5";
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "Samsung";
	}

	@Override
	public String getMainMicrophoneLoopbackOnParameters() 
	{
		// Key=value pairs separated by semicolons; the path selects the main mic into the speaker.
		return "factory_test_loopback=on;factory_test_path=mic_spk;factory_test_type=packet";
	}
	
	@Override
	public String getPath() 
	{
		// Identifier for this device's resources or data; it must be unique among descriptors.
		return "samsung_galaxy_tab_s_10_5";
	}

	/**
	 * Samsung Galaxy Tab S 10.5 device doesn't provide access to software number
	 */
	@Override
	public String getSoftwareNumberReadLocation()
	{
		return null;
	}

	/**
	 * Samsung Galaxy Tab S 10.5 device doesn't provide access to software version
	 */
	@Override
	public String getSoftwareVersionReadLocation()
	{
		return null;
	}
}
