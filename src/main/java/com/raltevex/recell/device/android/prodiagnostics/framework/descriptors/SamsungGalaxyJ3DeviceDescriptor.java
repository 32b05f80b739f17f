/*
 * Describes the Galaxy J3 for the Verizon carrier. The constructor extends the copied descriptor's
 * test list with the J3 tests and then removes the plain MICROPHONE_1 test. It registers one
 * Verizon model number. The overrides supply constant names, property keys, and null for software
 * locations.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyJ3DeviceDescriptor extends PhoneDeviceDescriptor
{
    /**
     * This is the single model string, paired with Verizon in the constructor.
     */
    public static final String VERIZON   = "SM-J320V";

    public SamsungGalaxyJ3DeviceDescriptor( DeviceDescriptor toCopy, Context callingActivity )
    {
        // The superclass runs first; the adds and the removal below act on the list it leaves.
        super( toCopy, callingActivity );

        addTestType( TestTypes.TestType.INTERNAL_STORAGE );

        addTestType( TestTypes.TestType.BACK_BUTTON );
        addTestType( TestTypes.TestType.HOME_BUTTON );
        addTestType( TestTypes.TestType.TASK_MANAGER_BUTTON );
        addTestType( TestTypes.TestType.SD_CARD );
        addTestType( TestTypes.TestType.VOICE_RECOGNITION );
        addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
        addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );
        // The removal comes after the additions, so MICROPHONE_1 is dropped if the list holds it
        // at this point. The microphone loopback tests added just above stay in place.
        removeTestType( TestTypes.TestType.MICROPHONE_1 );

        addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
        addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
        addTestType( TestTypes.TestType.NFC );

        addTestType( TestTypes.TestType.WIFI );
        addTestType( TestTypes.TestType.BLUETOOTH );

        addTestType( TestTypes.TestType.BACK_CAMERA );
        addTestType( TestTypes.TestType.FRONT_CAMERA );
        addTestType( TestTypes.TestType.FLASH );

        // This is the only model number registered, marked SUPPORTED for Verizon.
        modelNumbers.add( new ModelNumber( SamsungGalaxyJ3DeviceDescriptor.VERIZON, ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED) );
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy J3";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getPath()
    {
        return "samsung_galaxy_j3";
    }

    @Override
    public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

    @Override
    public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

    /**
     * Null means no read location is given for the software number or the software version.
     */
    @Override
    public String getSoftwareNumberReadLocation() { return null; }

    @Override
    public String getSoftwareVersionReadLocation() { return null; }

    @Override public boolean hasRemovableBattery() { return true; }

    @Override public boolean skipFrontCameraAutoFocus() { return true;  }
}
