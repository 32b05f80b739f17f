/*
 * Describes the Sony Xperia Z phone for the diagnostics framework. The constructor adds the tests
 * to run on top of whatever the parent set up, then registers one supported model number. The
 * overrides return fixed hardware facts, system property keys and UI hints. Two of them, display
 * height and backlight delay, choose their value from the running Android API level.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SonyXperiaZDeviceDescriptor extends PhoneDeviceDescriptor
{
	
	/**
	 * TMobile
	 */
	public static final String TMOBILE = "C6606";
	
	/**
	 * Constructor.
	 * 
	 * @param descriptor
	 *            Parent descriptor
	 */
	public SonyXperiaZDeviceDescriptor( final DeviceDescriptor descriptor, final Context context )
	{
		// Java requires this call first, so the parent's setup is done before the test list below
		// is extended.
		super( descriptor, context );
		
		// Each call adds one test type to the inherited list. This constructor only adds and never
		// removes anything.
		addTestType( TestTypes.TestType.INTERNAL_STORAGE );
		addTestType( TestTypes.TestType.LED );
		addTestType( TestTypes.TestType.MOBILE_HD_LINK );
		addTestType( TestTypes.TestType.SD_CARD );
		addTestType( TestTypes.TestType.MICROPHONE_2_MANUAL );
		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.LIGHT_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR );
		addTestType( TestTypes.TestType.GYROSCOPE_SENSOR );
		addTestType( TestTypes.TestType.MOTION_SENSORS );
		addTestType( TestTypes.TestType.NFC );
		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );
		addTestType( TestTypes.TestType.CONNECTIVITY );
		addTestType( TestTypes.TestType.BACK_CAMERA );
		addTestType( TestTypes.TestType.FRONT_CAMERA );
		addTestType( TestTypes.TestType.FLASH );

		// modelNumbers is inherited. This adds one entry, linking the constant above to carrier
		// TMOBILE with SUPPORTED status.
		modelNumbers.add( new ModelNumber( TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED ) );
	}
	
	/**
	 * On API 17 (JELLY_BEAN_MR1) and above this defers to the parent. On any older release it
	 * returns the fixed 1920; an API 16 device, for example, gets 1920. The NewApi lint check is
	 * turned off for this method.
	 */
	@Override
	@SuppressLint( "NewApi" )
	public int getDisplayHeight()
	{
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
			return super.getDisplayHeight();
		return 1920;
	}
	
	/**
	 * Inverts the height rule: it returns 1750 on API 17 and above and the parent's value below
	 * that.
	 */
	@Override
	public int getMinimumBacklightChangeDelay()
	{
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
			return 1750;
		return super.getMinimumBacklightChangeDelay();
	}
	
	/**
	 * Returns the system property key to read, not the baseband version itself.
	 */
	@Override
	public String getBasebandVersionReadLocation()
	{
		return "gsm.version.baseband"; //$NON-NLS-1$
	}

	@Override
	public int getBatteryCapacity()
	{
		return 2370;
	}
	
	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id"; //$NON-NLS-1$
	}
	
	@Override
	public String getCommercialName()
	{
		return "Xperia Z"; //$NON-NLS-1$
	}
	
	@Override
	public String getDeviceManufacturer()
	{
		return "Sony"; //$NON-NLS-1$
	}
	
	@Override
	public String getPath()
	{
		return "sony_xperia_z"; //$NON-NLS-1$
	}
	
	/**
	 * null means no read location is given for the software number. Callers of this getter must
	 * cope with null.
	 */
	@Override
	public String getSoftwareNumberReadLocation()
	{
		return null;
	}
	
	@Override
	public String getSoftwareVersionReadLocation()
	{
		return null;
	}

	@Override
	public boolean hasNavigationBar()
	{
		return true;
	}
	
	/**
	 * Returns an Android string resource id, not the text.
	 */
	@Override
	public int getSecondaryMicrophonePosition()
	{
		return R.string.back;
	}

	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition()
	{
		return VolumeButtonsPosition.RIGHT;
	}
	
	/**
	 * true tells the front camera test to skip auto focus.
	 */
	@Override
	public boolean skipFrontCameraAutoFocus()
	{
		return true;
	}
}
