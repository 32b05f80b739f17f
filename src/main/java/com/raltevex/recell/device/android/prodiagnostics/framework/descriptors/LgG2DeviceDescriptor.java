/*
 * Supplies the diagnostics framework with fixed answers for this phone model, building on what
 * PhoneDeviceDescriptor provides. The constructor runs once and in a fixed order. It edits the
 * inherited test types, adds a third microphone loopback test only for one model, and then
 * registers four carrier model numbers. Most overrides return constants. getDisplayHeight,
 * getTertiaryMicrophoneLoopbackOutput and getRecordAudioMode work out their results.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * LG G2
 * <p/>
 * Model Numbers:
 * + LG-D800 : ATT
 * + LG-D801 : TMOBILE
 * + VS980 4G: VERIZON
 * + LG-LS980: SPRINT
 * <p/>
 * Commercial Name: G2
 */
public class LgG2DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * These are exact, case-sensitive strings, so spacing counts, as in "VS980 4G".
     */
    public static final String ATT = "LG-D800";
    public static final String TMOBILE = "LG-D801";
    public static final String VERIZON = "VS980 4G";
    public static final String SPRINT = "LG-LS980";

    public LgG2DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.BACK_LED_RING);
        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        // MICROPHONE_1 is removed before the loopback variants are added, so this device's
        // microphones are tested only through loopback.
        removeTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        // This runs after super(...), so it reads the model number held by the base object. That
        // value must be non-null because equals is called on it. Only the exact string LG-D800
        // gains MICROPHONE_3_LOOPBACK.
        if (getModelNumber().equals(ATT)) {
            addTestType(TestTypes.TestType.MICROPHONE_3_LOOPBACK);
        }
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

        // Each entry pairs a model string with its carrier constant and a support state, and all
        // four are SUPPORTED.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, ModelSupport.SUPPORTED));
    }

    @SuppressLint("NewApi")
    @Override
    public int getDisplayHeight() {
        // On API 17 and above the superclass value is used. Below that a fixed 1920 is returned,
        // so SDK_INT 16 gives 1920.
        return android.os.Build.VERSION.SDK_INT >= 17 ? super.getDisplayHeight() : 1920;
    }

    @Override
    public String getPath() {
        return "lg_g2";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getCommercialName() {
        return "G2";
    }

    @Override
    public boolean hasAudioRoutingDelay() {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public int getTertiaryMicrophonePosition() {
        // Returns a string resource id, not text, so callers must resolve it.
        return R.string.back;
    }

    @Override
    public String getTertiaryMicrophoneLoopbackOutput() {
        // The text is resolved through the ProDiagnostics singleton's context, so that instance
        // must already hold a context when this runs.
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.loudspeaker);
    }

    @Override
    public int getMaximumLoudSpeakerVolumeLevel() {
        return 70;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public int getUsbMaximumRefreshTime() {
        return 5000;
    }

    @Override
    public boolean verifyUsbStateIntent() {
        return true;
    }

    @Override
    public int getRecordAudioMode(int audioSource) {
        // Only source 1 maps to mode 0. Every other value, for example 5, maps to 2.
        return audioSource == 1 ? 0 : 2;
    }

    // Build Number location.
    @Override public String getBuildNumberReadLocation() { return "ro.build.display.id"; }
    /**
     * These are Android system property keys. The software number location returns null, meaning
     * there is no property to read.
     */
    @Override public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }
    // No software number location for this device.
    @Override public String getSoftwareNumberReadLocation() { return null; }
    @Override public String getSoftwareVersionReadLocation() { return "ro.lge.swversion"; }

    @Override
    public int[] getBrightnessSteps() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls. It holds four levels from 1 to 100.
        return new int[] {1, 33, 66, 100};
    }
}
