/*
 * Describes the Huawei P10. The constructor adds tests for storage, SD card, LED, both
 * microphones, sensors, radios, two rear cameras, the front camera, flash, fingerprint and OTG,
 * then registers four VTR model ids, all unlocked and supported. The other methods return fixed
 * brand, manufacturer, name, button side, navigation bar, dual flash and battery values. For
 * version data they name only the baseband and build display id properties.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Descriptor for the Huawei P10; the model numbers are the VTR variants reported by the device.
 */
public class HuaweiP10DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * VTR model ids, each paired with carrier UNLOCKED and SUPPORTED at the end of the
     * constructor.
     */
    public static final String EUROPE = "VTR-L09";
    public static final String DUAL_SIM = "VTR-L29";
    public static final String CHINA = "VTR-AL00";
    public static final String CHINA_2 = "VTR-TL00";

    public HuaweiP10DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        // Unlike the Mate 20 Pro, this model adds the SD card and LED tests and removes no headset
        // tests.
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.LED);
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
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        // Second (monochrome) rear camera of the dual camera.
        addTestType(TestTypes.TestType.BACK_CAMERA_2);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        // Front fingerprint sensor below the screen.
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.OTG);

        // Four entries, one per constant above. Each new variant needs both a constant and an
        // entry here.
        modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(DUAL_SIM, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CHINA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CHINA_2, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }

    @Override
    public String getDeviceBrand() {
        // Brand and manufacturer are both Huawei, as on the Mate 20 Pro.
        return "Huawei";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Huawei";
    }

    @Override
    public String getCommercialName() {
        return "P10";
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
     * The rear camera has a dual-tone flash.
     */
    @Override
    public boolean isDualFlash() {
        return true;
    }

    @Override
    public int getBatteryCapacity() {
        // Rated battery capacity of this model, in mAh.
        return 3200;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // null, so no property is read for the software version or software number on this model.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // The build number comes from ro.build.display.id, like the other Huawei descriptors.
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        // Lower-case, underscore-separated key of this descriptor, in the same style as the other
        // descriptors.
        return "huawei_p10";
    }
}
