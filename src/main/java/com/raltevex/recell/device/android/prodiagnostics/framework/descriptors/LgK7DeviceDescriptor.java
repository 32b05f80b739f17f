/*
 * Describes the LG K7 phone, sold under a MetroPCS model string, for the diagnostics framework.
 * The constructor edits the test set that PhoneDeviceDescriptor builds, and the overrides return
 * fixed hardware answers and the system property keys for version strings. Among these
 * descriptors, only this one also reports where the headset jack sits.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

public class LgK7DeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String METROPCS = "LGMS330";

    /**
     * Constructor
     *
     * @param descriptor
     * @param context
     */
    public LgK7DeviceDescriptor(DeviceDescriptor descriptor, final Context context) {
        // Runs first so that the test-type changes below apply to the set the superclass has
        // built.
        super(descriptor, context);

        addTestType(TestType.INTERNAL_STORAGE);

        // Replaced by 2 loopback
        removeTestType(TestType.MICROPHONE_1);
        addTestType(TestType.MICROPHONE_1_LOOPBACK);

        addTestType(TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestType.SD_CARD);

        // Same sensor tests as the other K-series descriptors but without the light sensor ones.
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);

        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);

        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        // The only model string that maps to this descriptor.
        modelNumbers.add(new ModelNumber(METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public HeadsetPosition getHeadsetPosition() {
        // Returns BOTTOM; no other descriptor in this group overrides the headset position.
        return HeadsetPosition.BOTTOM;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public String getCommercialName() {
        return "K7";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getPath() {
        return "lg_k10";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returns null, so callers must allow for no software number location.
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
}
