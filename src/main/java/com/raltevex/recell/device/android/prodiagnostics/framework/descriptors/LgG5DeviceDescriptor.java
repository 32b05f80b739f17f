/*
 * Supplies fixed answers for this phone model by editing the test list inherited from
 * PhoneDeviceDescriptor. The constructor adjusts the test types and registers one TMOBILE model.
 * Beyond the G4 list it adds a second back camera and a fingerprint test, and it reports volume
 * buttons on the left. doesLedRequireVibrate is the one answer that depends on the running Android
 * version.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * LG G5
 * <p/>
 * Model Numbers:
 * + LG-H830  : TMOBILE
 * <p/>
 * Commercial Name: G5
 */
public class LgG5DeviceDescriptor extends PhoneDeviceDescriptor {

    public static final String TMOBILE = "LG-H830";

    public LgG5DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        // MICROPHONE_1 is removed before the loopback variants are added, so microphones are
        // tested only through loopback.
        removeTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);
        addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        // BACK_CAMERA_2 and FINGERPRINT are added here on top of the list the G4 descriptor uses.
        addTestType(TestTypes.TestType.BACK_CAMERA_2);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        addTestType(TestTypes.TestType.FINGERPRINT);

        // The only model number registered is TMOBILE.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "lg_g5";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getCommercialName() {
        return "G5";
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
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        // This reports LEFT, where the G2 through G4 descriptors report BACK.
        return VolumeButtonsPosition.LEFT;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public boolean doesLedRequireVibrate() {
        // This is true only on API 24 and above, so SDK_INT 23 gives false and 24 gives true.
        return android.os.Build.VERSION.SDK_INT >= 24;
    }

    // Build Number location.
    @Override public String getBuildNumberReadLocation() { return "ro.build.display.id"; }
    /**
     * These are Android system property keys. The null software number location means nothing is
     * read for it.
     */
    @Override public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }
    // No software number location for this device.
    @Override public String getSoftwareNumberReadLocation() { return null; }
    @Override public String getSoftwareVersionReadLocation() { return "ro.lge.swversion"; }
}
