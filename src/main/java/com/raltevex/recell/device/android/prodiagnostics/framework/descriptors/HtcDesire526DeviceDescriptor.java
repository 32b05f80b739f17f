/*
 * Describes the HTC Desire 526 for Verizon. The constructor adds storage, sensor, radio, camera,
 * flash and loud-audio tests to the base PhoneDeviceDescriptor set and registers one Verizon model
 * number. getModelNumber reads a system property and falls back to the base lookup on error. The
 * other overrides return fixed facts, including removable battery, navigation bar and storage
 * values.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class HtcDesire526DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Verizon model number, registered as the only supported entry.
     */
    public static final String VERIZON = "0PM310000";

    public HtcDesire526DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The base setup runs first and the adds extend it; unlike the Desire 320, this one
        // removes no tests, so the light-sensor tests stay.
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        // AUDIO_LOUD is added here but not by the other descriptors in this group.
        addTestType(TestTypes.TestType.AUDIO_LOUD);
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    @Override
    public String getModelNumber() {
        String modelNumber;
        try {
            modelNumber = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        } catch (Exception e) {
            logger.log(Logger.Level.WARN, e);
            modelNumber = super.getModelNumber();
        }

        return modelNumber;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public String getDeviceManufacturer() {
        return "HTC";
    }

    @Override
    public String getCommercialName() {
        return "Desire 526";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return "ro.product.version";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // Android system property key that the build number is read from, the same key the other
        // HTC descriptors use.
        return "ro.build.description";
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public String getPath() {
        return "htc_desire_526";
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public int getStorageCapacity() {
        return 8;
    }
}
