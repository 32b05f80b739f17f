/*
 * Describes the ZTE Zmax phone to the diagnostics framework by adjusting the test list it inherits
 * and returning fixed device facts. The constructor first passes the descriptor and context to
 * PhoneDeviceDescriptor, then adds and removes test types on top of what the parent set up. It
 * also registers the model number this descriptor matches. The overrides return constants that
 * callers read back, such as battery capacity, LED colors and where version strings are read from.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class ZTEZmaxDeviceDescriptor extends PhoneDeviceDescriptor
{
	/**
	 * Model number for the T-Mobile variant; the constructor registers it as supported.
	 */
	public static final String TMOBILE = "Z970";
	
	public ZTEZmaxDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context)
	{
		super(deviceDescriptor, context);
		
		addTestType(TestTypes.TestType.LED);
		addTestType(TestTypes.TestType.SD_CARD);
		// The plain first-microphone test is dropped and the loopback tests for both microphones
		// are added in its place.
		removeTestType(TestTypes.TestType.MICROPHONE_1);
		addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
		addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
		addTestType(TestTypes.TestType.WIFI);
		addTestType(TestTypes.TestType.BLUETOOTH);
		addTestType(TestTypes.TestType.CONNECTIVITY);
		addTestType(TestTypes.TestType.BACK_CAMERA);
		addTestType(TestTypes.TestType.FRONT_CAMERA);
		addTestType(TestTypes.TestType.FLASH);
		
		// This is the only model number registered, so only "Z970" on the T-Mobile carrier is
		// marked SUPPORTED by this descriptor.
		modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
	}
	
	@Override
	public String getDeviceManufacturer() 
	{
		return "ZTE";
	}
	
	@Override
	public String getCommercialName()
	{
		return "Zmax";
	}
	
	@Override
	public int getBatteryCapacity()
	{
		return 3400;
	}
	
	@Override
	public String getPath()
	{
		return "zte_zmax";
	}
	
	/**
	 * Software version and software number return null, so no read location is given for them,
	 * while baseband and build number name ro.build.* system properties.
	 */
	@Override
	public String getSoftwareVersionReadLocation()
	{
		return null;
	}
	
	@Override
	public String getBasebandVersionReadLocation()
	{
		return "ro.build.baseband_version";
	}
	
	@Override
	public String getSoftwareNumberReadLocation()
	{
		return null;
	}
	
	@Override
	public String getBuildNumberReadLocation()
	{
		return "ro.build.display.id";
	}
	
	@Override
	public int getAudioMode()
	{
		// On KitKat (API 19) and later the normal audio mode is used; earlier releases keep
		// whatever mode the parent returns.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			return AudioManager.MODE_NORMAL;
		}
		
		return super.getAudioMode();
	}
	
	@Override
	public List<Integer> getLedColors()
	{
		// A new list is built on each call, always in the order red, yellow, green; the
		// instruction string below is expected to describe the same sequence.
		List<Integer> output = new ArrayList<Integer>();
		
		output.add(Color.RED);
		output.add(Color.YELLOW);
		output.add(Color.GREEN);
		
		return output;
	}
	
	@Override
	public String getLedInstructions()
	{
		// The string is fetched through the ProDiagnostics singleton's context rather than the
		// context given to the constructor.
		return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_red_orange_green);
	}
	
	@Override
	public boolean skipFrontCameraAutoFocus()
	{
		return true;
	}
	
	@Override
	public boolean doesLedRequiresUsbUnplug()
	{
		return true;
	}
}
