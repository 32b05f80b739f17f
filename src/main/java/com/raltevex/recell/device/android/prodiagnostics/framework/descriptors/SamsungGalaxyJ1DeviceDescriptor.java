/*
 * Describes the Galaxy J1 to the diagnostics framework. It takes the copied base descriptor from
 * the superclass, adds the J1's test set, and registers a single unlocked model number. The
 * getters return constant strings, and null where no software property is read.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyJ1DeviceDescriptor extends PhoneDeviceDescriptor
{
    /**
     * This is the only model string for this descriptor; it is registered under the UNLOCKED
     * carrier instead of a network operator.
     */
    public static final String UNLOCKED   = "SM-J120W";

    public SamsungGalaxyJ1DeviceDescriptor( DeviceDescriptor toCopy, Context callingActivity )
    {
        // The copy happens in the superclass first, so the tests added below extend its list.
        super( toCopy, callingActivity );

        addTestType( TestTypes.TestType.FIND_MY_MOBILE );
        addTestType( TestTypes.TestType.INTERNAL_STORAGE );

        addTestType( TestTypes.TestType.MICROPHONE_2 );
        addTestType( TestTypes.TestType.BACK_BUTTON );
        addTestType( TestTypes.TestType.HOME_BUTTON );
        addTestType( TestTypes.TestType.TASK_MANAGER_BUTTON );
        addTestType( TestTypes.TestType.SD_CARD );
        addTestType( TestTypes.TestType.VOICE_RECOGNITION );

        addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
        addTestType( TestTypes.TestType.PROXIMITY_SENSOR );

        addTestType( TestTypes.TestType.WIFI );
        addTestType( TestTypes.TestType.BLUETOOTH );

        addTestType( TestTypes.TestType.BACK_CAMERA );
        addTestType( TestTypes.TestType.FRONT_CAMERA );
        addTestType( TestTypes.TestType.FLASH );

        // With one entry, only this model string maps to the J1 data, marked SUPPORTED.
        modelNumbers.add( new ModelNumber( SamsungGalaxyJ1DeviceDescriptor.UNLOCKED, ModelNumber.Carriers.UNLOCKED, DeviceDescriptor.ModelSupport.SUPPORTED) );
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy J1";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getPath()
    {
        return "samsung_galaxy_j1";
    }

    @Override
    public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

    @Override
    public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

    /**
     * Null means no software number property is defined for this model; the software version is
     * handled the same way.
     */
    @Override
    public String getSoftwareNumberReadLocation() { return null; }

    @Override
    public String getSoftwareVersionReadLocation() { return null; }

    /**
     * Returns true, declaring that the battery can be removed.
     */
    @Override public boolean hasRemovableBattery() { return true; }

    @Override public boolean skipFrontCameraAutoFocus() { return true;  }
}
