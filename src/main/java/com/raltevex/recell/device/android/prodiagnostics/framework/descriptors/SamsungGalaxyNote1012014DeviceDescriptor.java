/*
 * Describes one tablet model to the diagnostics framework. It builds on the landscape tablet
 * descriptor rather than the phone one. The constructor adds stereo audio, S Pen, infrared, voice
 * recognition, key, sensor, radio and camera tests, and removes PHONE. The overrides then shift
 * the inherited camera angles, report no receiver speaker, and supply the loopback parameter
 * string. The camera angle overrides depend on the base class's values; every other override
 * returns a constant.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Extending the landscape tablet descriptor makes the camera angle overrides below offsets from
 * that base's values.
 */
public class SamsungGalaxyNote1012014DeviceDescriptor extends LandscapeTabletDeviceDescriptor {

    /*******************************************************************************************************
     *                                         Constants
     *******************************************************************************************************/

    public static final String TMOBILE = "SM-P607T";

    /*******************************************************************************************************
     *                                         Constructor
     *******************************************************************************************************/

    public SamsungGalaxyNote1012014DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The tablet base constructor runs first, so the removal of PHONE below acts on the list
        // it has already prepared.
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.AUDIO_STEREO);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);

        addTestType(TestTypes.TestType.SD_CARD);

        // The S Pen and stereo audio tests are added here but appear in none of the phone
        // descriptors.
        addTestType(TestTypes.TestType.S_PEN);

        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        addTestType(TestTypes.TestType.VOICE_RECOGNITION);

        // Removes PHONE from the list built so far, so this tablet does not run the phone test
        // even if a base class registered it.
        removeTestType(TestTypes.TestType.PHONE);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Registers the single TMOBILE model string with its carrier and marks it SUPPORTED.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    /*******************************************************************************************************
     *                                          Accessors
     *******************************************************************************************************/

    @Override
    public boolean hasReceiverSpeaker() {
        // Reports no receiver speaker for this tablet.
        return false;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        // Front camera autofocus is skipped; back camera autofocus is left to the base.
        return true;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        // Returns true, so the softkey backlight check is flagged as needing a screen touch.
        return true;
    }

    @Override
    public int getFrontCameraNaturalAngle() {
        // Adds 270 degrees to the base front camera angle. With a base of 0 the result is 270, and
        // because the sum is not wrapped here, a base of 180 would give 450.
        return super.getFrontCameraNaturalAngle() + 270;
    }

    @Override
    public int getBackCameraNaturalAngle() {
        // Adds 90 degrees to the base back camera angle. With a base of 0 the result is 90, a
        // quarter turn away from the front camera's 270.
        return super.getBackCameraNaturalAngle() + 90;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        // Reports the volume buttons as RIGHT_REVERSE, the same value the Note 10.1 descriptor
        // returns.
        return VolumeButtonsPosition.RIGHT_REVERSE;
    }

    @Override
    public String getMainMicrophoneLoopbackOnParameters() {
        // Parameter string for switching main microphone loopback on, made of three key=value
        // pairs separated by semicolons. The Note 10.1 descriptor returns the identical string.
        return "factory_test_loopback=on;factory_test_path=mic_spk;factory_test_type=packet";
    }

    /*******************************************************************************************************
     *                                  Software/Version Read Locations
     *******************************************************************************************************/

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override public String getPath() {
        return "samsung_galaxy_note_10_1_2014";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Note 10.1 2014";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null, so no software version location is named for this model.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // Android system property holding the build display id.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Android system property holding the baseband version.
        return "gsm.version.baseband";
    }
}
