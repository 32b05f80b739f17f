/*
 * Describes the Pixel 3a XL as a PhoneDeviceDescriptor. Its constructor adds the same tests as the
 * Pixel 3a descriptor, with fingerprint grouped after the cameras, no LED test and no headset
 * removals. It then registers one supported unlocked model number. The other overrides return
 * fixed values, and only the battery capacity, commercial name and model name differ from the
 * Pixel 3a.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class GooglePixel3AXLDeviceDescriptor extends PhoneDeviceDescriptor {

    public GooglePixel3AXLDeviceDescriptor(DeviceDescriptor superDescriptor, Context context) {
        // The base constructor completes first, and the additions below build on the test list it
        // leaves.
        super(superDescriptor, context);

        // common tests
        this.addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        // No LED test is added for this model, matching the Pixel 3a descriptor.
        this.addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        this.addTestType(TestTypes.TestType.VOICE_RECOGNITION);

        // Mic tests
        this.addTestType(TestTypes.TestType.MICROPHONE_1);
        this.addTestType(TestTypes.TestType.MICROPHONE_2);

        // Sensors tests
        this.addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        this.addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        this.addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        this.addTestType(TestTypes.TestType.LIGHT_SENSOR);
        this.addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        this.addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        this.addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        this.addTestType(TestTypes.TestType.MOTION_SENSORS);
        this.addTestType(TestTypes.TestType.PRESSURE_SENSOR);

        // Connectivity
        this.addTestType(TestTypes.TestType.NFC);
        this.addTestType(TestTypes.TestType.WIFI);
        this.addTestType(TestTypes.TestType.BLUETOOTH);

        this.addTestType(TestTypes.TestType.CONNECTIVITY);

        // Cameras + Flash
        this.addTestType(TestTypes.TestType.BACK_CAMERA);
        this.addTestType(TestTypes.TestType.FRONT_CAMERA);
        this.addTestType(TestTypes.TestType.FLASH);
        // Fingerprint
        this.addTestType(TestTypes.TestType.FINGERPRINT);

        this.addTestType(TestTypes.TestType.OTG);

        // Active Edge Sensor.
        this.addTestType(TestTypes.TestType.ACTIVE_EDGE_SENSOR);

        // UNLOCKED is static, so the name Pixel 3a XL is ready here for the supported entry.
        this.modelNumbers.add(new ModelNumber(UNLOCKED,
                ModelNumber.Carriers.UNLOCKED,
                ModelSupport.SUPPORTED));
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        // The volume buttons sit on the right.
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Baseband and build number are read from the standard Android system property keys, and
        // both software locations return null.
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    /**
     * A fixed nominal battery capacity, above the Pixel 3a value of 3000.
     */
    @Override
    public int getBatteryCapacity() { return 3700; }

    /**
     * This is the supported model number and equals the commercial name.
     */
    public static final String UNLOCKED = "Pixel 3a XL";

    @Override
    public String getCommercialName() {
        return "Pixel 3a XL";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Google";
    }

    @Override
    public String getPath() {
        // Shared with the Pixel 3a descriptor, so both models resolve to the same asset path.
        return "google_pixel_3";
    }

}
