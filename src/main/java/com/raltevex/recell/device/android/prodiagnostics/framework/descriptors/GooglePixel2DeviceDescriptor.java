/*
 * Describes the Pixel 2 by building on PhoneDeviceDescriptor. The constructor adjusts the
 * inherited test list, adding common, microphone, sensor, connectivity, camera, OTG and Active
 * Edge tests and removing the three headset tests. It then registers one supported unlocked model
 * number. The remaining overrides return fixed values for volume buttons, battery capacity,
 * naming, asset path and system property locations.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class GooglePixel2DeviceDescriptor extends PhoneDeviceDescriptor {

    public GooglePixel2DeviceDescriptor(DeviceDescriptor superDescriptor, Context context) {
        // The base constructor runs first, so the add and remove calls below act on whatever test
        // list it leaves.
        super(superDescriptor, context);

        // Common tests
        this.addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        this.addTestType(TestTypes.TestType.FINGERPRINT);
        this.addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        this.addTestType(TestTypes.TestType.LED);
        this.addTestType(TestTypes.TestType.VOICE_RECOGNITION);

        // Mic tests
        this.addTestType(TestTypes.TestType.MICROPHONE_1);
        this.addTestType(TestTypes.TestType.MICROPHONE_2);

        // Headset tests
        this.removeTestType(TestTypes.TestType.HEADSET);
        // These removals, together with HEADSET just above, keep all three headset tests out for
        // this model even if the base list contains them.
        this.removeTestType(TestTypes.TestType.HEADSET_MEDIA_BUTTON);
        this.removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);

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

        //Fingerprint
        this.addTestType(TestTypes.TestType.FINGERPRINT);

        this.addTestType(TestTypes.TestType.OTG);

        // Active Edge Sensor.
        this.addTestType(TestTypes.TestType.ACTIVE_EDGE_SENSOR);


        // UNLOCKED is static, so it is already set when the constructor runs. The registered model
        // number equals the commercial name, Pixel 2.
        this.modelNumbers.add(new ModelNumber(UNLOCKED,
                ModelNumber.Carriers.UNLOCKED,
                ModelSupport.SUPPORTED));
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        // Volume buttons are reported on the right, in place of the base position.
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Baseband and build number come from standard Android system property keys, while the
        // software number and version locations return null.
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
     * A fixed nominal battery capacity for this model.
     */
    @Override
    public int getBatteryCapacity() { return 2700; }

    @Override
    public String getCommercialName() {
        return "Pixel 2";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Google";
    }

    @Override
    public String getPath() {
        // The asset path key for this model.
        return "google_pixel_2";
    }

    /**
     * Shared by the supported model number entry and matching the commercial name.
     */
    public static final String UNLOCKED = "Pixel 2";
}
