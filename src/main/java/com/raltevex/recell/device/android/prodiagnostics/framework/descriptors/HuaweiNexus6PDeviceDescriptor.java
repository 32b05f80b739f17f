/*
 * Describes the Nexus 6P. The constructor adds tests for stereo audio, Find My Mobile, storage,
 * LED, voice recognition, both microphones, sensors including pressure, radios, cameras, flash,
 * fingerprint and OTG, and registers one unlocked, supported model id. The other methods return
 * fixed answers, with Huawei as manufacturer and Google as brand, a navigation bar, a dual flash
 * and the battery capacity. They name the baseband and build display id properties for version
 * data.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Descriptor for the Nexus 6P, made by Huawei and sold under the Google brand; the device reports
 * the model "Nexus 6P" for both hardware variants (H1511, H1512).
 */
public class HuaweiNexus6PDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * The model string itself rather than a part number like the other descriptors' constants. It
     * is the only model entry.
     */
    public static final String UNLOCKED = "Nexus 6P";

    public HuaweiNexus6PDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        // Front-facing stereo speakers.
        addTestType(TestTypes.TestType.AUDIO_STEREO);
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);
        // Barometer test. Among the descriptors shown, only this one adds PRESSURE_SENSOR.
        addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.OTG);

        // The single entry: carrier UNLOCKED, support SUPPORTED.
        modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    @Override
    public String getDeviceManufacturer() {
        return "Huawei";
    }

    @Override
    public String getDeviceBrand() {
        // The brand differs from the manufacturer, which is Huawei.
        return "Google";
    }

    @Override
    public String getCommercialName() {
        return "Nexus 6P";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    /**
     * The rear camera has a dual LED flash.
     */
    @Override
    public boolean isDualFlash() {
        return true;
    }

    @Override
    public int getBatteryCapacity() {
        // Rated battery capacity of this model, in mAh.
        return 3450;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // null, so neither the software version nor the software number is read from a property.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // Same build number property as the other Huawei descriptors.
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        return "huawei_nexus_6p";
    }
}
