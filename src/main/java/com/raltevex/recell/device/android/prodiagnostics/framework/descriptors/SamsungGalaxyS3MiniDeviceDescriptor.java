/*
 * Describes one phone model for the diagnostics framework by extending PhoneDeviceDescriptor. The
 * constructor registers the hardware tests that apply and the single model string that is
 * recognised. The overrides give fixed answers: resource path, names, system property keys,
 * brightness levels and softkey backlight handling. Nothing branches on the model string, so every
 * instance returns the same data.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyS3MiniDeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * Sole model string this class adds to modelNumbers, tagged with the ATT carrier and marked
     * SUPPORTED at the end of the constructor.
     */
    public static final String ATT = "SAMSUNG-SM-G730A";

    /**
     * Test types are added only after super(deviceDescriptor, context) returns; the blank lines
     * between groups (buttons, loopback audio, sensors, radios, cameras) only group them visually.
     */
    public SamsungGalaxyS3MiniDeviceDescriptor(final DeviceDescriptor deviceDescriptor, final Context context) {
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.SD_CARD);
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
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);

        addTestType(TestTypes.TestType.NFC);
        
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT,
                ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s3_mini";
    }
    
    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S3 Mini";
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }
    
    @Override

    public String getBuildNumberReadLocation() {
        // Android system property key read for the build number display string; the baseband
        // method below likewise names a system property.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {

        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null instead of a property key, unlike the build and baseband methods above; the
        // software number method below does the same.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
    
    @Override
    public int[] getBrightnessSteps() {
        // Four levels 25 apart, ending at 100. A new array is built on each call, so a caller that
        // edits the result does not change what later calls return.
        return new int[] { 25, 50, 75, 100 };
    }
    
    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }
}
