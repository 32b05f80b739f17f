/*
 * Describes the Galaxy J7 for T-Mobile and MetroPCS. The constructor builds on the copied
 * descriptor, adds the J7 test set, and records two carrier model numbers. The overrides return
 * fixed names, Android property keys, null software locations and hardware flags.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyJ7DeviceDescriptor extends PhoneDeviceDescriptor
{

    /**
     * The plain T string is paired with T-Mobile and the T1 string with MetroPCS below.
     */
    public static final String TMOBILE   = "SM-J700T";
    public static final String METROPCS   = "SM-J700T1";

    public SamsungGalaxyJ7DeviceDescriptor( DeviceDescriptor toCopy, Context callingActivity )
    {
        // Superclass construction comes first, so the tests added here extend its list.
        super( toCopy, callingActivity );

        addTestType( TestTypes.TestType.FIND_MY_MOBILE );
        addTestType( TestTypes.TestType.INTERNAL_STORAGE );

        // The second microphone is tested directly and through loopback, and the first microphone
        // through loopback only.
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

        // ModelSupport is written without the DeviceDescriptor prefix. This compiles because the
        // nested type is visible through the superclass hierarchy.
        modelNumbers.add( new ModelNumber( SamsungGalaxyJ7DeviceDescriptor.TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED) );
        modelNumbers.add( new ModelNumber( SamsungGalaxyJ7DeviceDescriptor.METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED) );
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy J7";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getPath()
    {
        return "samsung_galaxy_j7";
    }

    @Override
    public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }

    @Override
    public String getBuildNumberReadLocation() { return "ro.build.display.id"; }

    /**
     * Null means no software number property is defined; the software version is handled the same
     * way.
     */
    @Override
    public String getSoftwareNumberReadLocation() { return null; }

    @Override
    public String getSoftwareVersionReadLocation() { return null; }

    @Override public boolean hasRemovableBattery() { return true; }

    @Override public boolean skipFrontCameraAutoFocus() { return true;  }
}
