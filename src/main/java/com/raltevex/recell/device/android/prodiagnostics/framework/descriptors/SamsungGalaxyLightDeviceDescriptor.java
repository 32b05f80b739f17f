/*
 * Describes one phone model to the diagnostics framework. The constructor builds on the inherited
 * phone descriptor by adding the hardware tests this model should run and registering one carrier
 * model number. The overrides then give fixed answers to the per-model questions the framework
 * asks. The class keeps no state of its own: it writes only into the inherited test list and
 * modelNumbers collection, and every override returns a fixed value.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyLightDeviceDescriptor extends PhoneDeviceDescriptor {

    /*******************************************************************************************************
     *                                         Constants
     *******************************************************************************************************/

    public static final String TMOBILE = "SGH-T399";

    /*******************************************************************************************************
     *                                         Constructor
     *******************************************************************************************************/

    public SamsungGalaxyLightDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // Java runs the phone descriptor's constructor before any line below, so whatever the base
        // sets up exists before this model adds to it.
        super(deviceDescriptor, context);

        // Each addTestType call names one test this model should run. The calls are grouped by
        // hardware area: storage and keys first, then audio, sensors, radios and cameras.
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestTypes.TestType.MICROPHONE_2);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);

        addTestType(TestTypes.TestType.NFC);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Pairs the TMOBILE model string with the matching carrier and marks it SUPPORTED. This is
        // the only model number this descriptor registers.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    /*******************************************************************************************************
     *                                          Accessors
     *******************************************************************************************************/

    @Override
    public boolean hasRemovableBattery() {
        // Reports that this model has a removable battery.
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        // Tells the framework to skip front camera autofocus on this model.
        return true;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        // Returns true, so the softkey backlight check is flagged as needing a screen touch on
        // this model.
        return true;
    }

    @Override
    public float getMagneticInterferenceThreshold() {
        // Overrides the magnetic interference threshold with 250 for this model, returned as a
        // float.
        return 250;
    }

    /*******************************************************************************************************
     *                                  Software/Version Read Locations
     *******************************************************************************************************/

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override public String getPath() {
        return "samsung_galaxy_light";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Light";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null for both software version and software number, so this descriptor names no
        // read location for either. Only build number and baseband get one.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // Names the Android system property that holds the build display id.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Names the Android system property that holds the baseband version.
        return "gsm.version.baseband";
    }
}
