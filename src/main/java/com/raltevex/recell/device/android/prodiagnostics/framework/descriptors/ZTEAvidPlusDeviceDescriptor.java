/*
 * Describes the ZTE Avid Plus phone. The constructor changes the inherited test list by swapping
 * the plain first-microphone test for loopback tests and adding button, softkey backlight, sensor,
 * radio and camera tests. It then registers one model number. The overrides supply fixed values:
 * LED colours and timing, a port, property keys and a loopback parameter string. They also supply
 * booleans that adjust how particular tests and notifications behave on this model.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class ZTEAvidPlusDeviceDescriptor extends PhoneDeviceDescriptor
{
	
	/**
	 * TMobile
	 */
	public static final String TMOBILE = "Z828";
	
	/**
	 * Constructor.
	 * 
	 * @param descriptor
	 *            Parent descriptor
	 */
	public ZTEAvidPlusDeviceDescriptor( final DeviceDescriptor descriptor, final Context context )
	{
		super( descriptor, context );
		
		addTestType( TestTypes.TestType.INTERNAL_STORAGE );
		addTestType( TestTypes.TestType.LED );
		// Drops MICROPHONE_1 from the inherited list before adding the two loopback microphone
		// tests. The dropped test does not run alongside its replacements.
		removeTestType( TestTypes.TestType.MICROPHONE_1 );
		addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
		addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );
		addTestType( TestTypes.TestType.BACK_BUTTON );
		addTestType( TestTypes.TestType.HOME_BUTTON );
		addTestType( TestTypes.TestType.TASK_MANAGER_BUTTON );
		addTestType( TestTypes.TestType.SD_CARD );
		addTestType( TestTypes.TestType.SOFTKEY_BACKLIGHT );
		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.LIGHT_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR );
		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );
		addTestType( TestTypes.TestType.CONNECTIVITY );
		addTestType( TestTypes.TestType.BACK_CAMERA );
		addTestType( TestTypes.TestType.FRONT_CAMERA );
		addTestType( TestTypes.TestType.FLASH );
		
		// Adds one model entry with carrier UNKNOWN and SUPPORTED status.
		modelNumbers.add( new ModelNumber( TMOBILE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED ) );
	}
	
	/**
	 * true means the softkey backlight test needs the screen to be touched during the check.
	 */
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch()
	{
		return true;
	}
	
	@Override
	public String getBasebandVersionReadLocation()
	{
		// A different property key from the Sony and Trio descriptors, which use
		// gsm.version.baseband.
		return "ro.build.baseband_version"; //$NON-NLS-1$
	}

	@Override
	public int getBatteryCapacity()
	{
		return 2300;
	}

	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id"; //$NON-NLS-1$
	}
	
	@Override
	public String getCommercialName()
	{
		return "Avid Plus"; //$NON-NLS-1$
	}
	
	@Override
	public String getDeviceManufacturer()
	{
		return "ZTE"; //$NON-NLS-1$
	}
	
	/**
	 * 0 ms off time between LED steps. The Avid Trio uses 1000 here.
	 */
	@Override
	public int getLedOffMS()
	{
		return 0;
	}
	
	/**
	 * Builds a new list on every call, so a caller that changes it does not affect later calls.
	 * The order is red, yellow, green.
	 */
	@Override
	public List<Integer> getLedColors()
	{
		List<Integer> colors = new ArrayList<Integer>();
		colors.add( Color.RED );
		colors.add( Color.YELLOW );
		colors.add( Color.GREEN );
		return colors;
	}

	/**
	 * Reads the string through the ProDiagnostics singleton's context, not the one passed to the
	 * constructor. That instance must already hold a context when this runs. This variant of the
	 * instructions mentions the USB plug.
	 */
	@Override
	public String getLedInstructions()
	{
		return ProDiagnostics.getInstance().getContext().getResources().getString( R.string.led_test_initial_instructions_red_orange_green_with_usb_plug );
	}
	
	@Override
	public int getMinimumBacklightChangeDelay()
	{
		return 1000;
	}
	
	@Override
	public String getPath()
	{
		return "zte_avid_plus"; //$NON-NLS-1$
	}
	
	/**
	 * Fixed port number 15001, also used by the other ZTE descriptors.
	 */
	@Override
	public int getPort()
	{
		return 15001;
	}

	@Override
	public int getStorageCapacity()
	{
		return 8;
	}
	
	/**
	 * Parameter string returned as is; it is used when the secondary microphone loopback is
	 * switched on.
	 */
	@Override
	public String getSecondaryMicrophoneLoopbackOnParameters()
	{
		return "LoopBack=auxMICtest_on"; //$NON-NLS-1$
	}
	
	/**
	 * null means no read location is defined for the software number.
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
	
	/**
	 * Marks the battery as removable for any logic that depends on this flag.
	 */
	@Override
	public boolean hasRemovableBattery()
	{
		return true;
	}
	
	/**
	 * true means the headset volume button test needs sound playing.
	 */
	@Override
	public boolean needSoundForHeadsetVolumeButtons()
	{
		return true;
	}
	
	/**
	 * true asks for the notification to be cancelled between refreshes.
	 */
	@Override
	public boolean shouldCancelNotificationBetweenRefresh()
	{
		return true;
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus()
	{
		return true;
	}
}
