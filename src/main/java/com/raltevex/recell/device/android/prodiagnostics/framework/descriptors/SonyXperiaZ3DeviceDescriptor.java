package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Describes supported tests, properties, etc. for Sony Xperia Z3 device
 * 
 */
public class SonyXperiaZ3DeviceDescriptor extends PhoneDeviceDescriptor
{
	/**
	 * T-Mobile model number
	 */
	public static final String TMOBILE = "D6616";
	/**
	 * Unlocked model number
	 */
	public static final String UNLOCKED = "D6603";

	/**
	 * Instantiates Sony Xperia Z3 device descriptor using the given device descriptor as base
	 * 
	 * @param fallbackDeviceDescriptor
	 *            Fallback device descriptor
	 * @param context
	 *            Application context
	 */
	public SonyXperiaZ3DeviceDescriptor(DeviceDescriptor fallbackDeviceDescriptor, Context context)
	{
		// The base phone constructor runs first; this device adds to its tests and removes none.
		super(fallbackDeviceDescriptor, context);

		// Define the tests which are supported by the device
		// (This is the difference between the Sony Xperia Z3 device requirements and the standard device - more supported tests)
		addTestType(TestTypes.TestType.INTERNAL_STORAGE);
		addTestType(TestTypes.TestType.LED);
		addTestType(TestTypes.TestType.MOBILE_HD_LINK);
		addTestType(TestTypes.TestType.SD_CARD);
		addTestType(TestTypes.TestType.MICROPHONE_2);
		addTestType(TestTypes.TestType.CAMERA_BUTTON);
		addTestType(TestTypes.TestType.FOCUS_BUTTON);
		addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
		addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
		addTestType(TestTypes.TestType.LIGHT_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
		addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
		addTestType(TestTypes.TestType.MOTION_SENSORS);
		// PRESSURE_SENSOR is the only test here that the Z1S does not add.
		addTestType(TestTypes.TestType.PRESSURE_SENSOR);
		addTestType(TestTypes.TestType.NFC);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);

		// Model numbers of this device
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
		// Two models map here, T-Mobile and unlocked, both marked supported.
		modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
	}

	/**
	 * Sony Xperia Z3 device front camera doesn't support auto focus
	 */
	@Override
	public boolean skipFrontCameraAutoFocus()
	{
		return true;
	}

	/**
	 * Sony Xperia Z3 volume buttons are on the right side of the device
	 */
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition()
	{
		return VolumeButtonsPosition.RIGHT;
	}

	/**
	 * Sony Xperia Z3 device has software navigation buttons
	 */
	@Override
	public boolean hasNavigationBar()
	{
		return true;
	}

	@Override
	public String getBasebandVersionReadLocation()
	{
		return "gsm.version.baseband";
	}

	@Override
	public int getBatteryCapacity()
	{
		// Same capacity value as the Xperia Z1S.
		return 3140;
	}

	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id";
	}

	@Override
	public String getCommercialName()
	{
		return "Xperia Z3";
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "Sony";
	}

	@Override
	public String getPath() 
	{
		// Identifier for this device's resources; it must be unique among descriptors.
		return "sony_xperia_z3";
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
}
