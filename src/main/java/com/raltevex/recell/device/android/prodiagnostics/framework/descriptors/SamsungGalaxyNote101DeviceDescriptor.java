/*
 * Describes one tablet model to the diagnostics framework. It builds on the landscape tablet
 * descriptor: the constructor adds stereo audio, S Pen, infrared, voice recognition, sensor, radio
 * and camera tests, removes PHONE, and registers one carrier model number. The overrides give a
 * fixed display height, a navigation bar, and autofocus skipped on both cameras. The camera angles
 * are offsets from the base class's values, and the loopback parameter string is the same one the
 * 2014 descriptor uses.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyNote101DeviceDescriptor extends LandscapeTabletDeviceDescriptor {

    /*******************************************************************************************************
     *                                         Constants
     *******************************************************************************************************/

    public static final String USC = "SCH-I925U";

    /*******************************************************************************************************
     *                                         Constructor
     *******************************************************************************************************/

    public SamsungGalaxyNote101DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The tablet base constructor runs first, so the changes below act on the list it has
        // already prepared.
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);

        addTestType(TestTypes.TestType.SD_CARD);

        // Unlike the 2014 descriptor, this constructor adds no back, home, menu or softkey
        // backlight tests.
        addTestType(TestTypes.TestType.S_PEN);

        addTestType(TestTypes.TestType.AUDIO_STEREO);

        addTestType(TestTypes.TestType.VOICE_RECOGNITION);

        // Removes PHONE from the list built so far, so this tablet skips the phone test even if a
        // base class registered it.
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

        // Registers the single USC model string with its carrier and marks it SUPPORTED.
        modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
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
    public boolean hasNavigationBar() {
        // Reports a navigation bar; the 2014 descriptor does not override this.
        return true;
    }

    @Override
    public int getDisplayHeight() {
        // Overrides the display height with a fixed 1280 for this model.
        return 1280;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        // Front camera autofocus is skipped.
        return true;
    }

    @Override
    public int getFrontCameraNaturalAngle() {
        // Adds 270 degrees to the base front camera angle. A base of 0 gives 270, and a base of 90
        // gives 360, since no wrap is applied here.
        return super.getFrontCameraNaturalAngle() + 270;
    }

    @Override
    public boolean skipBackCameraAutoFocus() {
        // Unlike the 2014 model, back camera autofocus is skipped as well as front.
        return true;
    }

    @Override
    public int getBackCameraNaturalAngle() {
        // Adds 90 degrees to the base back camera angle, so a base of 0 gives 90.
        return super.getBackCameraNaturalAngle() + 90;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        // Volume buttons are reported as RIGHT_REVERSE, as in the 2014 descriptor.
        return VolumeButtonsPosition.RIGHT_REVERSE;
    }

    @Override
    public String getMainMicrophoneLoopbackOnParameters() {
        // Loopback-on parameters as three semicolon-separated key=value pairs, identical to the
        // 2014 descriptor's string.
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
        return "samsung_galaxy_note_10_1";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Note 10.1";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null, so no software version location is named; only build number and baseband
        // have read locations.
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
