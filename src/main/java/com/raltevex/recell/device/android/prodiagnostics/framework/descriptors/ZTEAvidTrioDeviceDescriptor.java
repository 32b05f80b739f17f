/*
 * Describes the ZTE Avid Trio phone. The constructor removes both plain microphone tests in favour
 * of loopback ones, then adds buttons, two SD card tests, softkey backlight, sensors, radios and
 * cameras. It then registers one T-Mobile model number. The getters return fixed values that the
 * test code reads: LED colours and off time, a port, storage size, property keys and the loopback
 * parameter.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class ZTEAvidTrioDeviceDescriptor extends PhoneDeviceDescriptor
{
	
	/**
	 * TMobile
	 */
	public static final String TMOBILE = "Z833";
	
	/**
	 * Constructor.
	 * 
	 * @param descriptor
	 *            Parent descriptor
	 */
	public ZTEAvidTrioDeviceDescriptor( final DeviceDescriptor descriptor, final Context context )
	{
		super( descriptor, context );
		
		addTestType( TestTypes.TestType.INTERNAL_STORAGE );
		addTestType( TestTypes.TestType.LED );
		// Removes both MICROPHONE_1 and MICROPHONE_2 before the loopback versions are added. The
		// Avid Plus removes only the first.
		removeTestType( TestTypes.TestType.MICROPHONE_1 );
		removeTestType( TestTypes.TestType.MICROPHONE_2 );
		addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
		addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );
		addTestType( TestTypes.TestType.BACK_BUTTON );
		addTestType( TestTypes.TestType.HOME_BUTTON );
		addTestType( TestTypes.TestType.TASK_MANAGER_BUTTON );
		addTestType( TestTypes.TestType.SD_CARD );
		// Adds a manual SD card removal test alongside the plain SD_CARD test. No magnetometer
		// tests are added for this model.
		addTestType( TestTypes.TestType.SD_CARD_REMOVE_MANUAL );
		addTestType( TestTypes.TestType.SOFTKEY_BACKLIGHT );
		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.LIGHT_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR );
		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );
		addTestType( TestTypes.TestType.CONNECTIVITY );
		addTestType( TestTypes.TestType.BACK_CAMERA );
		addTestType( TestTypes.TestType.FRONT_CAMERA );
		addTestType( TestTypes.TestType.FLASH );
		
		// Single model entry with carrier TMOBILE and SUPPORTED status.
		modelNumbers.add( new ModelNumber( TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED ) );
	}
	
	/**
	 * true means the softkey backlight test needs a screen touch.
	 */
	@Override
	public boolean doesSoftkeyBacklightRequiresScreenTouch()
	{
		return true;
	}
	
	@Override
	public String getBasebandVersionReadLocation()
	{
		// Property key name to read the baseband version from, not the value.
		return "gsm.version.baseband"; //$NON-NLS-1$
	}

	@Override
	public int getBatteryCapacity()
	{
		return 2800;
	}

	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id"; //$NON-NLS-1$
	}
	
	@Override
	public String getCommercialName()
	{
		return "Avid Trio"; //$NON-NLS-1$
	}
	
	@Override
	public String getDeviceManufacturer()
	{
		return "ZTE"; //$NON-NLS-1$
	}
	
	/**
	 * 1000 ms off time between LED steps, where the Avid Plus and Concord II use 0.
	 */
	@Override
	public int getLedOffMS()
	{
		return 1000;
	}
	
	/**
	 * Returns a new list on each call, ordered red, yellow, green.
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
	 * Goes through the ProDiagnostics singleton's context, so that instance must already have a
	 * context. This variant of the instructions mentions the USB plug.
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
		return "zte_avid_trio"; //$NON-NLS-1$
	}
	
	/**
	 * Same fixed port, 15001, as the other ZTE descriptors here.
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
	 * Parameter string returned unchanged for switching on the secondary microphone loopback.
	 */
	@Override
	public String getSecondaryMicrophoneLoopbackOnParameters()
	{
		return "LoopBack=auxMICtest_on"; //$NON-NLS-1$
	}
	
	/**
	 * null: no software number location is given, and callers must handle null.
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
	 * true means the headset volume button test needs sound playing.
	 */
	@Override
	public boolean needSoundForHeadsetVolumeButtons()
	{
		return true;
	}
	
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
