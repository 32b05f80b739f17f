/*
 * Describes the Huawei Mate 20 Pro. The constructor lets the parent register its tests first, then
 * adds tests for fingerprint, wireless charging, both microphones, sensors, radios, three rear
 * cameras, the front camera, flash and OTG, and removes the three headset tests. Six LYA model ids
 * are added, all unlocked and supported. The other methods return fixed values for brand,
 * manufacturer, name, button side, navigation bar and battery. They name the baseband and
 * ro.build.display.id properties for version data and return null for the software version and
 * number.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Descriptor for the Huawei Mate 20 Pro; the model numbers are the LYA variants reported by the
 * device. It has no headset jack, an in-display fingerprint sensor, three rear cameras and
 * wireless charging.
 */
public class HuaweiMate20ProDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * LYA model ids, each registered in the constructor with carrier UNLOCKED and support
     * SUPPORTED. A new variant needs both a constant and an entry.
     */
    public static final String EUROPE = "LYA-L09";
    public static final String DUAL_SIM = "LYA-L29";
    public static final String LATIN_AMERICA = "LYA-L0C";
    public static final String CHINA = "LYA-AL00";
    public static final String CHINA_2 = "LYA-AL10";
    public static final String CHINA_3 = "LYA-TL00";

    public HuaweiMate20ProDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        // These calls run after super(...), so they add to and remove from whatever the parent
        // constructor has already set up.
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        // No headset jack, so the three headset tests are removed together.
        removeTestType(TestTypes.TestType.HEADSET);
        removeTestType(TestTypes.TestType.HEADSET_MEDIA_BUTTON);
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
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
        // The second and third rear cameras each get their own test next to BACK_CAMERA.
        addTestType(TestTypes.TestType.BACK_CAMERA_2);
        addTestType(TestTypes.TestType.BACK_CAMERA_3);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        addTestType(TestTypes.TestType.OTG);

        // All six entries use the UNLOCKED carrier, the Chinese AL and TL variants included.
        modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(DUAL_SIM, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(LATIN_AMERICA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CHINA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CHINA_2, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CHINA_3, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }

    @Override
    public String getDeviceBrand() {
        // Brand and manufacturer are both Huawei here. On the Nexus 6P the brand is Google.
        return "Huawei";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Huawei";
    }

    @Override
    public String getCommercialName() {
        return "Mate 20 Pro";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public int getBatteryCapacity() {
        // Rated battery capacity of this model, in mAh.
        return 4200;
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
        // The build number comes from ro.build.display.id, the property behind Android's displayed
        // build id.
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        return "huawei_mate_20_pro";
    }
}
