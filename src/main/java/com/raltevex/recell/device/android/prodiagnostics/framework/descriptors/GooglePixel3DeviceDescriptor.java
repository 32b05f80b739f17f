/*
 * Describes the Pixel 3 for the diagnostics framework. The constructor starts from the base
 * PhoneDeviceDescriptor setup, then adjusts the set of tests through addTestType and
 * removeTestType and registers one unlocked model number. The overrides return fixed facts: maker,
 * name, volume button side, a battery value and the system property keys that version data is read
 * from.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

//Google pixel 3
public class GooglePixel3DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model string for the unlocked variant; the constructor registers a model number with this
     * same text.
     */
    public static final String UNLOCKED = "Pixel 3";

    public GooglePixel3DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The base constructor must run first, so that the adds and removes below act on the test
        // set it leaves behind.
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        // The three headset tests are dropped here, and no later line in this constructor adds
        // them back.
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
        addTestType(TestTypes.TestType.ACTIVE_EDGE_SENSOR);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);


        // This is the only model entry: the unlocked carrier, marked as supported.
        modelNumbers.add(new ModelNumber("Pixel 3", ModelNumber.Carriers.UNLOCKED, DeviceDescriptor.ModelSupport.SUPPORTED));


    }

    @Override
    public String getDeviceManufacturer() {
        return "Google";
    }

    @Override
    public String getCommercialName() {
        return "Pixel 3";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returning null gives no system property key for the software number on this model.
        return null;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public int getBatteryCapacity() {
        return 2915;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Android system property key that the baseband version is read from.
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // Android system property key that the build number is read from.
        return "ro.build.display.id";
    }

    @Override
    public String getPath() {
        // Lower-case, underscore-joined key for this model.
        return "google_pixel_3";
    }
}
