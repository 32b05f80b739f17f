/*
 * Describes the Galaxy Grand Prime to the diagnostics framework. The constructor copies a base
 * descriptor through the superclass, registers this model's tests, and records five carrier model
 * numbers. The remaining overrides return constant names, property keys and hardware flags. All
 * per-model data is set in the constructor, and the getters read no state.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyGrandPrimeDeviceDescriptor extends PhoneDeviceDescriptor
{

	/**
	 * There is one model string per carrier; the T1 suffix is paired with MetroPCS and the plain T
	 * with T-Mobile when the model numbers are added.
	 */
	public static final String ATT = "SM-G530A";
	public static final String VERIZON = "SM-G530V";
	public static final String SPRINT = "SM-G530P";
	public static final String TMOBILE   = "SM-G530T";
	public static final String METROPCS   = "SM-G530T1";

	public SamsungGalaxyGrandPrimeDeviceDescriptor( DeviceDescriptor toCopy, Context callingActivity )
	{
		// The superclass must be constructed before tests are added, since the additions go onto
		// the list it prepares.
		super( toCopy, callingActivity );

		addTestType( TestTypes.TestType.INTERNAL_STORAGE );

		addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
		addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );
		addTestType( TestTypes.TestType.BACK_BUTTON );
		addTestType( TestTypes.TestType.HOME_BUTTON );
		// This model uses the task manager button and voice recognition tests alongside the back
		// and home button checks.
		addTestType( TestTypes.TestType.TASK_MANAGER_BUTTON );
		addTestType( TestTypes.TestType.VOICE_RECOGNITION );
		addTestType( TestTypes.TestType.SD_CARD );

		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
		addTestType( TestTypes.TestType.NFC );

		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );

		addTestType( TestTypes.TestType.BACK_CAMERA );
		addTestType( TestTypes.TestType.FRONT_CAMERA );
		addTestType( TestTypes.TestType.FLASH );

		// Entries are added in a different order from the constant declarations. Each pairs one
		// constant with its own carrier and SUPPORTED.
		modelNumbers.add( new ModelNumber( SamsungGalaxyGrandPrimeDeviceDescriptor.TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED) );
		modelNumbers.add( new ModelNumber( SamsungGalaxyGrandPrimeDeviceDescriptor.METROPCS, ModelNumber.Carriers.METROPCS, DeviceDescriptor.ModelSupport.SUPPORTED) );
		modelNumbers.add( new ModelNumber( SamsungGalaxyGrandPrimeDeviceDescriptor.ATT, ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED) );
		modelNumbers.add( new ModelNumber( SamsungGalaxyGrandPrimeDeviceDescriptor.VERIZON, ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED) );
		modelNumbers.add( new ModelNumber( SamsungGalaxyGrandPrimeDeviceDescriptor.SPRINT, ModelNumber.Carriers.SPRINT, DeviceDescriptor.ModelSupport.SUPPORTED) );
	}

	@Override
	public String getCommercialName()
	{
		return "Galaxy Grand Prime";
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "Samsung";
	}

	@Override
	public String getPath()
	{
		return "samsung_galaxy_grand_prime";
	}

	@Override
	public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

	@Override
	public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

	/**
	 * Null signals that no read location exists for the software number, and the software version
	 * below follows the same pattern.
	 */
	@Override
	public String getSoftwareNumberReadLocation() { return null; }

	@Override
	public String getSoftwareVersionReadLocation() { return null; }

	@Override public boolean hasRemovableBattery() { return true; }

	@Override public boolean skipFrontCameraAutoFocus() { return true;  }
}
