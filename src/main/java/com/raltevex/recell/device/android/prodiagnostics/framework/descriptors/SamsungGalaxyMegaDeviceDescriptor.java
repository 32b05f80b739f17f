/*
 * Describes one phone model to the diagnostics framework. It covers two carrier variants and a
 * wider hardware list than the other phone descriptors here. The constructor extends the inherited
 * phone descriptor's test list with hover, infrared, LED, HD link, audio, sensor, radio and camera
 * tests, then registers both model strings. The overrides give fixed per-model answers, including
 * a different audio source for the main microphone and a flag that backs the hover test. No state
 * is kept apart from the inherited collections.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class SamsungGalaxyMegaDeviceDescriptor extends PhoneDeviceDescriptor {

    /*******************************************************************************************************
     *                                         Constants
     *******************************************************************************************************/

    public static final String ATT = "SAMSUNG-SGH-I527";
    /**
     * Second model string. Each constant here is passed to exactly one ModelNumber in the
     * constructor.
     */
    public static final String USC = "SCH-R960";

    /*******************************************************************************************************
     *                                         Constructor
     *******************************************************************************************************/

    public SamsungGalaxyMegaDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The phone descriptor's constructor runs first, so the additions below extend whatever
        // the base has already prepared.
        super(deviceDescriptor, context);

        // Hover is added here, and hasHoverSettings below returns true for this model.
        addTestType(TestTypes.TestType.HOVER);

        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.LED);

        // The mobile HD link and infrared tests appear only in this phone descriptor, not in the
        // Light or Mega 2 ones.
        addTestType(TestTypes.TestType.MOBILE_HD_LINK);

        addTestType(TestTypes.TestType.SD_CARD);

        // Unlike Mega 2, the plain MICROPHONE_2 test is added alongside the loopback tests, and
        // nothing is removed.
        addTestType(TestTypes.TestType.MICROPHONE_2);

        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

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

        // Registers two model numbers, one per carrier, both SUPPORTED. The ATT entry is added
        // before the USC one.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
    }

    /*******************************************************************************************************
     *                                          Accessors
     *******************************************************************************************************/

    @Override
    public RecordSource getMainMicrophoneRecordSource() {
        // Builds a RecordSource on the Android CAMCORDER audio source, so main-microphone
        // recording on this model uses that source instead of the base descriptor's choice.
        return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
    }

    @Override
    public boolean hasRemovableBattery() {
        // Reports a removable battery for this model.
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        // Front camera autofocus is skipped on this model.
        return true;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        // Returns true, so the softkey backlight check is flagged as needing a screen touch.
        return true;
    }

    @Override
    public boolean hasHoverSettings() {
        // Returns true to report hover settings, matching the HOVER test added in the constructor.
        return true;
    }

    /*******************************************************************************************************
     *                                  Software/Version Read Locations
     *******************************************************************************************************/

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override public String getPath() {
        return "samsung_galaxy_mega";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Mega";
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
