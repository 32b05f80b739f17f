package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

/**
 * Describes supported tests, properties, etc. for Sony Xperia Z1S device
 * 
 */
public class SonyXperiaZ1SDeviceDescriptor extends PhoneDeviceDescriptor
{
	/**
	 * T-Mobile model number
	 */
	public static final String TMOBILE = "C6916";

	/**
	 * Instantiates Sony Xperia Z1S device descriptor using the given device descriptor as base
	 * 
	 * @param fallbackDeviceDescriptor
	 *            Fallback device descriptor
	 * @param context
	 *            Application context
	 */
	public SonyXperiaZ1SDeviceDescriptor(DeviceDescriptor fallbackDeviceDescriptor, Context context)
	{
		// The base phone constructor runs first; the adds below extend its test set.
		super(fallbackDeviceDescriptor, context);

		// Define the tests which are supported by the device
		// (This is the difference between the Sony Xperia Z1S device requirements and the standard device - more supported tests)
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
		addTestType(TestTypes.TestType.NFC);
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
	 * Sony Xperia Z1S device front camera doesn't support auto focus
	 */
	@Override
	public boolean skipFrontCameraAutoFocus()
	{
		return true;
	}

	/**
	 * Sony Xperia Z1S display height: the value reported by the OS on API 17 and above, a fixed 1920 otherwise
	 */
	@SuppressLint("NewApi")
	@Override
	public int getDisplayHeight()
	{
		// Below API 17 the OS value is not used; a fixed 1920 is returned instead.
		if (Build.VERSION.SDK_INT >= 17)
			// For API Version 17 and greater, read the value as defined in the OS
			return super.getDisplayHeight();

		// For Api version lower than 17, use the fixed screen height
		return 1920;
	}

	/**
	 * Sony Xperia Z1S records from the main microphone using audio source 5 (camcorder)
	 */
	@Override
	public RecordSource getMainMicrophoneRecordSource()
	{
		// Android audio source 5 is MediaRecorder.AudioSource.CAMCORDER.
		return new RecordSource(5);
	}

	/**
	 * On API 17 and above the delay is fixed at 1750 ms; lower levels keep the base delay.
	 */
	@Override
	public int getMinimumBacklightChangeDelay()
	{
		if (Build.VERSION.SDK_INT >= 17)
			// For API Version 17 and greater
			// Sony Xperia Z1S waits 1.75 seconds between backlight changes
			return 1750;

		// For Api version lower than 17
		return super.getMinimumBacklightChangeDelay();
	}

	/**
	 * Sony Xperia Z1S volume buttons are on the right side of the device
	 */
	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition()
	{
		return VolumeButtonsPosition.RIGHT;
	}

	/**
	 * Sony Xperia Z1S device has software navigation buttons
	 */
	@Override
	public boolean hasNavigationBar()
	{
		return true;
	}

	/**
	 * Returns a string resource id, not text, so callers must resolve it through resources.
	 */
	@Override
	public int getSecondaryMicrophonePosition()
	{
		return R.string.back;
	}

	@Override
	public String getBasebandVersionReadLocation()
	{
		return "gsm.version.baseband";
	}

	@Override
	public int getBatteryCapacity()
	{
		// Battery capacity as a plain number, the same value as the Xperia Z3.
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
		return "Xperia Z1S";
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
		return "sony_xperia_z1s";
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
