/*
 * Describes one phone model to the diagnostics framework. The constructor adjusts the test list
 * inherited from the phone descriptor and registers one carrier model number, and the overrides
 * give fixed per-model answers. Unlike the add-only pattern, this constructor also removes a test
 * before adding its loopback counterpart, so the order of those calls shapes the final list. No
 * state is kept beyond the inherited collections, and every override returns a constant.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyMega2DeviceDescriptor extends PhoneDeviceDescriptor {

    /*******************************************************************************************************
     *                                         Constants
     *******************************************************************************************************/

    public static final String ATT = "SAMSUNG-SM-G750A";

    /*******************************************************************************************************
     *                                         Constructor
     *******************************************************************************************************/

    public SamsungGalaxyMega2DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // The phone descriptor's constructor runs first, so the removal and additions below act on
        // whatever list the base has already prepared.
        super(deviceDescriptor, context);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        // Adds the LED test; getLedOffMS below sets this model's LED off time to 0.
        addTestType(TestTypes.TestType.LED);

        addTestType(TestTypes.TestType.SD_CARD);

        // This model's key tests are task manager, home and back. It has no menu button test,
        // unlike the Light and Mega descriptors.
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);

        // Removes the plain MICROPHONE_1 test from the list built so far, so the main microphone
        // is covered by the loopback test added next rather than by the plain one.
        removeTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);

        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        // Adds gyroscope and combined motion-sensor tests, which the Light descriptor does not
        // list.
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);

        addTestType(TestTypes.TestType.NFC);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Registers the single ATT model string with its carrier and marks it SUPPORTED.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    }

    /*******************************************************************************************************
     *                                          Accessors
     *******************************************************************************************************/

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

    /*******************************************************************************************************
     *                                  Software/Version Read Locations
     *******************************************************************************************************/

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override public String getPath() {
        return "samsung_galaxy_mega_2";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Mega 2";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null, so no software number location is named; only build number and baseband
        // have read locations here.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // Android system property for the build display id.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // Android system property for the baseband version.
        return "gsm.version.baseband";
    }

    @Override
    public int getLedOffMS() {
        // Returns 0 for the LED off time in milliseconds, replacing the base descriptor's value
        // for the LED test added in the constructor.
        return 0;
    }
}
