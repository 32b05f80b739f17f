/*
 * Describes the ZTE Concord II phone. The constructor swaps the plain first-microphone test for
 * loopback tests and adds menu-style buttons, softkey backlight, sensors, radios and the back
 * camera with flash. It also removes the front camera and combined proximity-and-light tests. One
 * model number is registered. The overrides give fixed LED, port, proximity threshold and property
 * key values.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class ZTEConcordIIDeviceDescriptor extends PhoneDeviceDescriptor
{
	
	/**
	 * TMobile
	 */
	public static final String TMOBILE = "Z730";
	
	/**
	 * Constructor.
	 * 
	 * @param descriptor
	 *            Parent descriptor
	 */
	public ZTEConcordIIDeviceDescriptor( final DeviceDescriptor descriptor, final Context context )
	{
		super( descriptor, context );
		
		addTestType( TestTypes.TestType.LED );
		// MICROPHONE_1 is removed first, so only the loopback microphone tests below cover it.
		removeTestType( TestTypes.TestType.MICROPHONE_1 );
		addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
		addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );
		addTestType( TestTypes.TestType.SD_CARD );
		addTestType( TestTypes.TestType.BACK_BUTTON );
		addTestType( TestTypes.TestType.HOME_BUTTON );
		// Uses MENU_BUTTON where the Avid models use TASK_MANAGER_BUTTON.
		addTestType( TestTypes.TestType.MENU_BUTTON );
		addTestType( TestTypes.TestType.SOFTKEY_BACKLIGHT );
		addTestType( TestTypes.TestType.INTERNAL_STORAGE );
		// This constructor never adds these two types, so the removals act only on whatever the
		// parent set up. The separate PROXIMITY_SENSOR and LIGHT_SENSOR tests are still added
		// below.
		removeTestType( TestTypes.TestType.FRONT_CAMERA );
		removeTestType( TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR );
		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.LIGHT_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );
		addTestType( TestTypes.TestType.CONNECTIVITY );
		addTestType( TestTypes.TestType.BACK_CAMERA );
		addTestType( TestTypes.TestType.FLASH );
		
		// Single model entry with carrier UNKNOWN and SUPPORTED status.
		modelNumbers.add( new ModelNumber( TMOBILE, ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED ) );
	}
	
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
		return 1820;
	}

	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id"; //$NON-NLS-1$
	}
	
	@Override
	public String getCommercialName()
	{
		return "Concord II"; //$NON-NLS-1$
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
	 * A new list on every call, in the order red, yellow, green.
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
	 * Resolved through the ProDiagnostics singleton's context. This uses the instructions without
	 * the USB plug wording.
	 */
	@Override
	public String getLedInstructions()
	{
		return ProDiagnostics.getInstance().getContext().getResources().getString( R.string.led_test_initial_instructions_red_orange_green );
	}
	
	@Override
	public String getPath()
	{
		return "zte_concord_2"; //$NON-NLS-1$
	}
	
	@Override
	public int getPort()
	{
		return 15001;
	}
	
	/**
	 * Overrides the parent's proximity threshold with 4, the same value the Zinger uses.
	 */
	@Override
	public int getProximitySensorThreshold()
	{
		return 4;
	}
	
	/**
	 * null: no location is given for the software number.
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
