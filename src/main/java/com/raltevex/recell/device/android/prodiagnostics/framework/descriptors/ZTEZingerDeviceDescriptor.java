/*
 * Describes the ZTE Zinger phone. The constructor builds on the parent's test list: it replaces
 * the plain first-microphone test with loopback tests and adds buttons, softkey backlight,
 * sensors, radios and the back camera. It removes the front camera, flash and combined
 * proximity-and-light tests, then registers one T-Mobile model number. The overrides return fixed
 * values for LEDs, port, proximity threshold, property keys and the loopback parameter.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class ZTEZingerDeviceDescriptor extends PhoneDeviceDescriptor
{
	
	/**
	 * TMobile
	 */
	public static final String TMOBILE = "Z667T";
	
	/**
	 * Constructor.
	 * 
	 * @param descriptor
	 *            Parent descriptor
	 */
	public ZTEZingerDeviceDescriptor( final DeviceDescriptor descriptor, final Context context )
	{
		super( descriptor, context );
		
		addTestType( TestTypes.TestType.LED );
		// Dropping MICROPHONE_1 before adding the loopback tests keeps the plain test from running
		// as well.
		removeTestType( TestTypes.TestType.MICROPHONE_1 );
		addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
		addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );
		addTestType( TestTypes.TestType.SD_CARD );
		addTestType( TestTypes.TestType.BACK_BUTTON );
		addTestType( TestTypes.TestType.HOME_BUTTON );
		addTestType( TestTypes.TestType.MENU_BUTTON );
		addTestType( TestTypes.TestType.SOFTKEY_BACKLIGHT );
		addTestType( TestTypes.TestType.INTERNAL_STORAGE );
		// None of these three are added in this constructor, so the removals act only on what the
		// parent set up. Unlike the Concord II, FLASH is also removed, and only BACK_CAMERA
		// remains among the camera tests.
		removeTestType( TestTypes.TestType.FRONT_CAMERA );
		removeTestType( TestTypes.TestType.FLASH );
		removeTestType( TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR );
		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.LIGHT_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );
		addTestType( TestTypes.TestType.CONNECTIVITY );
		addTestType( TestTypes.TestType.BACK_CAMERA );
		
		// Single model entry with carrier TMOBILE and SUPPORTED status.
		modelNumbers.add( new ModelNumber( TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED ) );
	}
	
	/**
	 * true means the softkey backlight test needs the screen to be touched.
	 */
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch()
	{
		return true;
	}
	
	@Override
	public String getBasebandVersionReadLocation()
	{
		return "ro.build.baseband_version"; //$NON-NLS-1$
	}

	@Override
	public int getBatteryCapacity()
	{
		return 1500;
	}

	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id"; //$NON-NLS-1$
	}
	
	@Override
	public String getCommercialName()
	{
		return "Zinger"; //$NON-NLS-1$
	}
	
	@Override
	public String getDeviceManufacturer()
	{
		return "ZTE"; //$NON-NLS-1$
	}
	
	/**
	 * 0 ms LED off time between colour steps.
	 */
	@Override
	public int getLedOffMS()
	{
		return 0;
	}
	
	/**
	 * Builds a fresh list per call, in the order red, yellow, green.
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
	 * Goes through the ProDiagnostics singleton's context and uses the instructions without the
	 * USB plug wording.
	 */
	@Override
	public String getLedInstructions()
	{
		return ProDiagnostics.getInstance().getContext().getResources().getString( R.string.led_test_initial_instructions_red_orange_green );
	}
	
	@Override
	public String getPath()
	{
		return "zte_zinger"; //$NON-NLS-1$
	}
	
	@Override
	public int getPort()
	{
		return 15001;
	}
	
	/**
	 * Proximity threshold of 4 replaces the parent's value.
	 */
	@Override
	public int getProximitySensorThreshold()
	{
		return 4;
	}
	
	/**
	 * Parameter string returned as is for switching on the secondary microphone loopback.
	 */
	@Override
	public String getSecondaryMicrophoneLoopbackOnParameters()
	{
		return "LoopBack=auxMICtest_on"; //$NON-NLS-1$
	}
	
	/**
	 * null: no read location is given, and callers must cope with null.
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
	public boolean hasRemovableBattery()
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
}
