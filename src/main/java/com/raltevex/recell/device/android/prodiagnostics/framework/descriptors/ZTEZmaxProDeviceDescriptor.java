/*
 * Describes the ZTE Zmax Pro to the diagnostics framework in the same way as the other
 * descriptors. The constructor first hands the descriptor and context to PhoneDeviceDescriptor. It
 * then adds button, fingerprint, sensor, radio and camera tests, swaps the plain first-microphone
 * test for loopback tests and registers the MetroPCS model number. The remaining overrides return
 * fixed values: port, volume button side, secondary microphone loopback parameters and where
 * version strings are read.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class ZTEZmaxProDeviceDescriptor extends PhoneDeviceDescriptor
{
	/**
	 * Model number for the MetroPCS variant, registered as supported in the constructor.
	 */
	public static final String METROPCS = "Z981";

	public ZTEZmaxProDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context)
	{
		super(deviceDescriptor, context);

		addTestType(TestTypes.TestType.BACK_BUTTON);
		addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
		addTestType(TestTypes.TestType.FINGERPRINT);
        // The plain first-microphone test is removed before the loopback tests for both
        // microphones are added.
        removeTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
		addTestType(TestTypes.TestType.SD_CARD);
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

        // This is the only model number registered here, so only "Z981" on MetroPCS is marked
        // SUPPORTED.
        modelNumbers.add(new ModelNumber(METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
	}

	@Override
	public String getDeviceManufacturer()
	{
		return "ZTE";
	}

	@Override
	public String getCommercialName()
	{
		return "Zmax Pro";
	}

	@Override
	public int getBatteryCapacity()
	{
		return 3400;
	}

	/**
	 * Returning true asks the framework to request camera permission at startup rather than
	 * leaving it to the defaults.
	 */
	@Override
	public boolean requireCameraPermissionOnStartup()
	{
		return true;
	}

	@Override
	public String getPath()
	{
		return "zte_zmax_pro";
	}

	@Override
	public VolumeButtonsPosition getVolumeButtonsPosition()
	{
		return VolumeButtonsPosition.RIGHT;
	}

	/**
	 * Null means no read location is given for the software version or the software number;
	 * baseband and build number come from ro.build.* system properties.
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
	
	/**
	 * Replaces the parent's port with the fixed value 15001 for this model.
	 */
	@Override
	public int getPort() 
	{
		return 15001;
	}

    /**
     * Key=value parameter string that turns on loopback for the secondary microphone; the loopback
     * tests added in the constructor depend on it.
     */
    @Override
    public String getSecondaryMicrophoneLoopbackOnParameters()
    {
        return "LoopBack=auxMICtest_on";
    }
}
