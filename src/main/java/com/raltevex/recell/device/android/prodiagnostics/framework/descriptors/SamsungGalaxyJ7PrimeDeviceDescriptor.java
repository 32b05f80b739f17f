/*
 * Describes the Galaxy J7 Prime for T-Mobile. The constructor copies a base descriptor through the
 * superclass, adds the J7 Prime tests, and registers one model number. Besides the usual names,
 * property keys and flags, it also overrides the headset position.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyJ7PrimeDeviceDescriptor extends PhoneDeviceDescriptor
{

    /**
     * This is the single model string, registered under T-Mobile in the constructor.
     */
    public static final String TMOBILE   = "SM-J727T";

    public SamsungGalaxyJ7PrimeDeviceDescriptor( DeviceDescriptor toCopy, Context callingActivity )
    {
        // The superclass call prepares the test list that the additions below extend.
        super( toCopy, callingActivity );

        addTestType( TestTypes.TestType.FIND_MY_MOBILE );
        addTestType( TestTypes.TestType.INTERNAL_STORAGE );

        addTestType( TestTypes.TestType.MICROPHONE_2 );
        addTestType( TestTypes.TestType.BACK_BUTTON );
        addTestType( TestTypes.TestType.HOME_BUTTON );
        addTestType( TestTypes.TestType.TASK_MANAGER_BUTTON );
        addTestType( TestTypes.TestType.SD_CARD );
        addTestType( TestTypes.TestType.VOICE_RECOGNITION );
        addTestType( TestTypes.TestType.MICROPHONE_1_LOOPBACK );
        addTestType( TestTypes.TestType.MICROPHONE_2_LOOPBACK );

        addTestType( TestTypes.TestType.ACCELEROMETER_SENSOR );
        addTestType( TestTypes.TestType.PROXIMITY_SENSOR );
        addTestType( TestTypes.TestType.NFC );

        addTestType( TestTypes.TestType.WIFI );
        addTestType( TestTypes.TestType.BLUETOOTH );

        addTestType( TestTypes.TestType.BACK_CAMERA );
        addTestType( TestTypes.TestType.FRONT_CAMERA );
        addTestType( TestTypes.TestType.FLASH );

        // This is the only model entry, marked SUPPORTED.
        modelNumbers.add( new ModelNumber( SamsungGalaxyJ7PrimeDeviceDescriptor.TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED) );
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy J7 Prime";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getPath()
    {
        return "samsung_galaxy_j7_prime";
    }

    @Override
    public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

    @Override
    public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

    /**
     * Null means no read location for the software number or the software version.
     */
    @Override
    public String getSoftwareNumberReadLocation() { return null; }

    @Override
    public String getSoftwareVersionReadLocation() { return null; }

    /**
     * Reports the headset jack at the bottom of the device; this override appears only in this
     * descriptor among those shown here.
     */
    @Override public HeadsetPosition getHeadsetPosition() { return HeadsetPosition.BOTTOM; }
    @Override public boolean hasRemovableBattery() { return true; }


    /**
     * Returns true, so front camera autofocus is skipped for this model.
     */
    @Override public boolean skipFrontCameraAutoFocus() { return true;  }
}
