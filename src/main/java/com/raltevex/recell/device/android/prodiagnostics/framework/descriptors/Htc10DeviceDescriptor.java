/*
 * Describes the HTC 10 for the diagnostics framework. The constructor adds hardware button, LED,
 * SD card, sensor, radio and camera tests to the base PhoneDeviceDescriptor set and registers a
 * T-Mobile model number. The overrides set LED behaviour (one green colour, a USB unplug step and
 * a resource instruction string), camera flags, and the property keys for version data. The model
 * number is read from a system property, with the base lookup as fallback.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class Htc10DeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * T-Mobile model number, registered in the constructor as the only supported model.
     */
    public static final String TMOBILE = "2PS650000";

    public Htc10DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The base setup runs first, so these adds extend the test set it leaves; no tests are
        // removed.
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.AUDIO_STEREO);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_2_MANUAL);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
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
        addTestType(TestTypes.TestType.FINGERPRINT);
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public boolean doesLedRequiresUsbUnplug() {
        return true;
    }

    @Override
    public List<Integer> getLedColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.GREEN);
        return colors;
    }

    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources()
                .getString(R.string.led_test_initial_instructions_green);
    }

    @Override
    public String getDeviceManufacturer() {
        return "HTC";
    }

    @Override
    public String getCommercialName() {
        return "HTC 10";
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
        // Uses ro.build.description for the build number, where the Pixel descriptors use
        // ro.build.display.id.
        return "ro.build.description";
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public String getModelNumber() {
        String modelNumber = null;
        try {
            modelNumber = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        } catch (Exception ignore) {
            modelNumber = super.getModelNumber();
        }

        return modelNumber;
    }

    @Override
    public boolean isDualFlash() {
        return true;
    }

    @Override
    public String getPath() {
        return "htc_10";
    }
}
