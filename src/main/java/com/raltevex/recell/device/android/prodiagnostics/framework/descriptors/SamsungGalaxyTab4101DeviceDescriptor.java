/*
 * Describes one landscape tablet model to the diagnostics framework. Fixed strings and flags
 * answer the base descriptor's queries, and both camera angles are offsets on the base class's
 * values. The constructor adds and removes test types in the inherited set and records the single
 * supported model number.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyTab4101DeviceDescriptor extends LandscapeTabletDeviceDescriptor {

    public static final String USC = "SM-T537R4";

    @Override
    public int getBackCameraNaturalAngle() {return super.getBackCameraNaturalAngle() + 90;}
    @Override
    public int getFrontCameraNaturalAngle() {return super.getFrontCameraNaturalAngle() + 270;}
    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Tab 4 10.1";
    }

    @Override
    public String getDeviceManufacturer() { return "Samsung"; }

    @Override
    public String getMainMicrophoneLoopbackOnParameters() { return "factory_test_loopback=on;factory_test_path=mic_spk;factory_test_type=packet"; }

    @Override
    public String getPath() {
        return "samsung_galaxy_tab_4_10_1";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public boolean hasReceiverSpeaker() { return false; }

    @Override
    public boolean skipBackCameraAutoFocus() {
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    public SamsungGalaxyTab4101DeviceDescriptor(DeviceDescriptor deviceInfo, Context context) {
        super(deviceInfo, context);

        // Adds the tests for this model, including AUDIO_STEREO and TASK_MANAGER_BUTTON, which the
        // Tab 3 7.0 descriptor does not add.
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.AUDIO_STEREO);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        // Only PHONE is removed, so VIBRATOR stays if the base constructor added it.
        removeTestType(TestTypes.TestType.PHONE);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);

        // The only model number, marked supported.
        modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

}
