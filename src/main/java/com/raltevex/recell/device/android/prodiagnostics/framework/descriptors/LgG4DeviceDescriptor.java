/*
 * Supplies fixed answers for this phone model by editing the test list inherited from
 * PhoneDeviceDescriptor. The constructor adjusts the test types and then registers three carrier
 * model numbers, all SUPPORTED. The tests it adds match the G3 descriptor, except that
 * REMOVE_BACK_COVER is not added. Like the G3, it reports a removable battery, an NFC that
 * requires the back cover, volume buttons on the back and a skipped front camera autofocus.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * LG-G4
 * <p/>
 * Model Numbers:
 * + LG-H811 : TMOBILE
 * + LG-H810 : ATT
 * + VS986   : VERIZON
 * <p/>
 * Commercial Name: G4
 */
public class LgG4DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * These are exact model strings, and VERIZON has no suffix, unlike the G2 and G3 values.
     */
    public static final String TMOBILE = "LG-H811";
    public static final String ATT = "LG-H810";
    public static final String VERIZON = "VS986";

    public LgG4DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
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
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Each entry pairs a model string with its carrier constant, and all three are SUPPORTED.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "lg_g4";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getCommercialName() {
        return "G4";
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
        // This reports true even though no REMOVE_BACK_COVER test is added in the constructor.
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
     * These are Android system property keys. The null software number location means nothing is
     * read for it.
     */
    @Override public String getBasebandVersionReadLocation() { return "gsm.version.baseband"; }
    // No software number location for this device.
    @Override public String getSoftwareNumberReadLocation() { return null; }
    @Override public String getSoftwareVersionReadLocation() { return "ro.lge.swversion"; }
}
