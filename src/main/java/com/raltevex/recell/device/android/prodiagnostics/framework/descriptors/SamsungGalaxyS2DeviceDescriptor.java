/*
 * Describes an older model known under a single model number. The constructor registers
 * hardware-button and softkey-backlight tests, and it removes the VIDEO test from the set it
 * inherits. The overrides replace the secondary microphone source and the back camera sample size,
 * and they report a removable battery.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

/**
 * Description: Android Phone Diagnostics: SamsungGalaxyS2DeviceDescriptor class - SamsungGalaxyS2DeviceDescriptor inherits from PhoneDeviceDescriptor
 */
public class SamsungGalaxyS2DeviceDescriptor extends PhoneDeviceDescriptor
{

    /**
     * This is the only model number this descriptor registers.
     */
    public static final String TMOBILE = "SGH-T989";

    public SamsungGalaxyS2DeviceDescriptor(DeviceDescriptor cloneDD, Context context)
    {
        // The base constructor must run first, because the add and remove calls below change the
        // test set it creates.
        super(cloneDD, context);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.SAMSUNG_LOOPBACK);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.SEARCH_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        // The removal sits between the adds, and no later line adds VIDEO again. The descriptor
        // therefore finishes construction without that test.
        removeTestType(TestTypes.TestType.VIDEO);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // The single entry ties the model number to the TMOBILE carrier with SUPPORTED status.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public RecordSource getSecondaryMicrophoneRecordSource()
    {
        // A new RecordSource is built on each call. It records the secondary microphone from the
        // platform's MIC source instead of the base choice.
        return new RecordSource(MediaRecorder.AudioSource.MIC);
    }

    @Override
    public int getBackCameraSampleSize()
    {
        // This is a fixed value; the S3 descriptor returns 4 from the same override.
        return 2;
    }

    @Override
    public boolean hasRemovableBattery()
    {
        // The base answer is replaced with true for every device this descriptor covers.
        return true;
    }

    @Override
    public String getPath()
    {
        return "samsung_galaxy_s2";
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy S2";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation()
    {
        return "ro.build.display.id";
    }

    @Override
    public String getSoftwareNumberReadLocation()
    {
        // This returns null instead of a property key, as does the software-version override
        // below.
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation()
    {
        return null;
    }

}
