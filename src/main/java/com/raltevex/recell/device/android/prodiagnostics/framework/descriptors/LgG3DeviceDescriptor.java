/*
 * Supplies fixed answers for this phone model by editing the test list inherited from
 * PhoneDeviceDescriptor. The constructor adjusts the test types first and then registers four
 * carrier model numbers, all SUPPORTED. Unlike the G2 descriptor it adds no model-specific test.
 * It also adds REMOVE_BACK_COVER and SD_CARD tests, and it reports a removable battery and an NFC
 * that requires the back cover.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * LG G3
 * <p/>
 * Model Numbers:
 * + LG-D850: ATT
 * + LG-D851: TMOBILE
 * + VS985 4G: VERIZON
 * + LGUS990: USC
 * <p/>
 * Commercial Name: G3
 */
public class LgG3DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * These are exact strings, and "VS985 4G" keeps its space.
     */
    public static final String ATT = "LG-D850";
    public static final String TMOBILE = "LG-D851";
    public static final String VERIZON = "VS985 4G";
    public static final String USC = "LGUS990";

    public LgG3DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        // MICROPHONE_1 is removed before the loopback variants are added, so microphones are
        // tested only through loopback.
        removeTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestTypes.TestType.REMOVE_BACK_COVER);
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
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Each entry pairs a model string with its carrier constant. The USC model uses the USC
        // carrier value.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(USC, ModelNumber.Carriers.USC, ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "lg_g3";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getCommercialName() {
        return "G3";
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
    public boolean doesNfcRequiresBackCover() {
        // This reports true, in line with the REMOVE_BACK_COVER test added in the constructor.
        return true;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    // Build Number location.
    @Override public String getBuildNumberReadLocation() { return "ro.build.display.id"; }
    /**
     * These are Android system property keys for version details. A null software number location
     * means nothing is read for it.
     */
    @Override public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }
    // No software number location for this device.
    @Override public String getSoftwareNumberReadLocation() { return null; }
    @Override public String getSoftwareVersionReadLocation() { return "ro.lge.swversion"; }

    @Override
    public int[] getBrightnessSteps() {
        // A new array is built on each call and holds four levels from 1 to 100.
        return new int[] {1, 33, 66, 100};
    }
}
