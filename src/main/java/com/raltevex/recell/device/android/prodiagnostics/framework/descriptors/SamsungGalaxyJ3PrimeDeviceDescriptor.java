/*
 * Describes the Galaxy J3 Prime for T-Mobile and MetroPCS. The constructor extends the superclass
 * copy with this model's tests, including back cover removal and OTG, and registers two model
 * numbers. The getters return constant names, property keys and flags.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyJ3PrimeDeviceDescriptor extends PhoneDeviceDescriptor
{
	/**
	 * These constant names differ in spelling from the carrier enum values they are paired with,
	 * TMOBILE and METROPCS.
	 */
	public static final String T_MOBILE = "SM-J327T";
	public static final String METRO_PSC = "SM-J327T1";

	public SamsungGalaxyJ3PrimeDeviceDescriptor( DeviceDescriptor toCopy, Context callingActivity )
	{
		// The copy is made by the superclass first; the additions below build on it.
		super( toCopy, callingActivity );

		addTestType( TestTypes.TestType.INTERNAL_STORAGE );

		addTestType( TestTypes.TestType.BACK_BUTTON );
		addTestType( TestTypes.TestType.HOME_BUTTON );
		addTestType( TestTypes.TestType.TASK_MANAGER_BUTTON );
		addTestType( TestTypes.TestType.SD_CARD );
		addTestType( TestTypes.TestType.VOICE_RECOGNITION );
		addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
		addTestType( TestTypes.TestType.MICROPHONE_2 );
		addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );

		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );

		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );

		addTestType( TestTypes.TestType.BACK_CAMERA );
		addTestType( TestTypes.TestType.FRONT_CAMERA );
		addTestType( TestTypes.TestType.FLASH );
		// These two tests are added only in this descriptor among those shown here.
		addTestType( TestTypes.TestType.REMOVE_BACK_COVER );
		addTestType( TestTypes.TestType.OTG );

		// Each carrier gets one SUPPORTED entry; the T1 string goes to MetroPCS.
		modelNumbers.add( new ModelNumber( SamsungGalaxyJ3PrimeDeviceDescriptor.T_MOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED) );
		modelNumbers.add( new ModelNumber( SamsungGalaxyJ3PrimeDeviceDescriptor.METRO_PSC, ModelNumber.Carriers.METROPCS, DeviceDescriptor.ModelSupport.SUPPORTED) );
	}

	@Override
	public String getCommercialName()
	{
		return "Galaxy J3 Prime";
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "Samsung";
	}

	@Override
	public String getPath()
	{
		return "samsung_galaxy_j3_prime";
	}

	@Override
	public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

	@Override
	public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

	/**
	 * Null means no property is read for the software number or the software version.
	 */
	@Override
	public String getSoftwareNumberReadLocation() { return null; }

	@Override
	public String getSoftwareVersionReadLocation() { return null; }

	@Override public boolean hasRemovableBattery() { return true; }

	@Override public boolean skipFrontCameraAutoFocus() { return true;  }
}
