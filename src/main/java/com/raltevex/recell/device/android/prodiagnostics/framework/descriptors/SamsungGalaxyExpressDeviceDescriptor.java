/*
 * Describes the Galaxy Express to the diagnostics framework. The constructor first builds on a
 * copied descriptor through the superclass. It then registers the tests for this model and the two
 * AT&T model numbers it answers to. The overrides return fixed names, Android system property keys
 * and hardware flags. The test and model lists are filled only inside the constructor, so they are
 * complete once construction returns.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyExpressDeviceDescriptor extends PhoneDeviceDescriptor
{
	/**
	 * Both model strings are paired with the AT&T carrier below, so the two variants carry the
	 * same carrier and support level.
	 */
	public static final String ATT = "SAMSUNG-SGH-I437";
	public static final String ATT_P = "SAMSUNG-SGH-I437P";

	public SamsungGalaxyExpressDeviceDescriptor( DeviceDescriptor descriptorToCopy, Context callingActivity )
	{
		// The superclass call runs first; every addTestType below extends whatever test list it
		// leaves in place.
		super( descriptorToCopy, callingActivity );

		addTestType( TestTypes.TestType.INTERNAL_STORAGE );
		addTestType( TestTypes.TestType.SD_CARD );

		addTestType( TestTypes.TestType.MICROPHONE_2 );
		addTestType( TestTypes.TestType.MENU_BUTTON );
		addTestType( TestTypes.TestType.HOME_BUTTON );
		addTestType( TestTypes.TestType.BACK_BUTTON );
		addTestType( TestTypes.TestType.SOFTKEY_BACKLIGHT );
		addTestType( TestTypes.TestType.FIND_MY_MOBILE );
		addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
		addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );

		addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
		addTestType( TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.MAGNETOMETER_SENSOR );
		addTestType( TestTypes.TestType.LIGHT_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
		addTestType( TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR );
		addTestType( TestTypes.TestType.NFC );

		addTestType( TestTypes.TestType.WIFI );
		addTestType( TestTypes.TestType.BLUETOOTH );
		addTestType( TestTypes.TestType.CONNECTIVITY );

		addTestType( TestTypes.TestType.BACK_CAMERA );
		addTestType( TestTypes.TestType.FRONT_CAMERA );
		addTestType( TestTypes.TestType.FLASH );

		// Each entry ties a model string to its carrier and marks it SUPPORTED; adding a variant
		// means adding one more line of this form.
		modelNumbers.add( new ModelNumber( SamsungGalaxyExpressDeviceDescriptor.ATT, ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED) );
		modelNumbers.add( new ModelNumber( SamsungGalaxyExpressDeviceDescriptor.ATT_P, ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED ) );
	}

	@Override
	public String getCommercialName()
	{
		return "Galaxy Express";
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "Samsung";
	}

	@Override
	public String getPath()
	{
		return "samsung_galaxy_express";
	}

	/**
	 * Both keys are standard Android system properties, for the baseband version and the build
	 * display id.
	 */
	@Override public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

	@Override public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

	/**
	 * Null means no property key is given for the software number on this model, and the same
	 * holds for the software version below.
	 */
	@Override public String getSoftwareNumberReadLocation() { return null; }

	@Override public String getSoftwareVersionReadLocation() { return null; }

	@Override public boolean hasRemovableBattery() { return true; }

	@Override public boolean skipFrontCameraAutoFocus() { return true;  }

    /**
     * The main microphone is recorded through the CAMCORDER audio source, and each call builds a
     * new RecordSource.
     */
    @Override public RecordSource getMainMicrophoneRecordSource() { return new RecordSource(MediaRecorder.AudioSource.CAMCORDER); }

}
