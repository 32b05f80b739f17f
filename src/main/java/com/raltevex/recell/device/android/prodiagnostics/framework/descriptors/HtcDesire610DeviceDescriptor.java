/*
 * Describes the HTC Desire 610. The constructor registers its tests, among them stereo audio, the
 * manual second-microphone check and connectivity, and adds one ATT model number marked supported.
 * The other overrides return fixed values, system property keys and a minimum backlight change
 * delay of 1000. getModelNumber reads the model id property through the ProDiagnostics singleton
 * on every call and falls back to the inherited model number if that read throws.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class HtcDesire610DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model id that getModelNumber is compared against on this device; it is the one entry the
     * constructor adds, under the ATT carrier.
     */
    public static final String ATT = "0P9O11000";

    public HtcDesire610DeviceDescriptor(DeviceDescriptor descriptor, Context context) {
        super(descriptor, context);

        addTestType(TestTypes.TestType.AUDIO_STEREO);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.SD_CARD);

        addTestType(TestTypes.TestType.MICROPHONE_2_MANUAL);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);

        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);

        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    }

    @Override
    public String getModelNumber() {
        try {
            // An exception anywhere on this chain returns the inherited model number rather than
            // propagating to the caller.
            return ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("ro.aa.modelid", logger);
        }
        catch (Exception e) {
            return super.getModelNumber();
        }
    }


    @Override
    public String getPath() {
        return "htc_desire_610";
    }

    @Override
    public String getCommercialName() {
        return "HTC Desire 610";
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
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Null instead of a property key; only the baseband, build number and software number
        // locations are named for this model.
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.description";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return "ro.product.version";
    }

    @Override
    public int getMinimumBacklightChangeDelay() {
        // Fixed minimum backlight change delay of 1000 returned for this model in place of the
        // inherited value.
        return 1000;
    }
}
