/*
 * Describes a second phone model in the same pattern: the constructor registers its test types and
 * one supported model string, and the overrides return fixed answers. Beyond the name and path
 * getters, it turns hover settings on, skips front camera auto focus and supplies timing values
 * for backlight changes and audio preparation. No method looks at the model string, so every
 * answer is constant for all instances.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SamsungGalaxyS4ActiveDeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * Only model string registered by this class, added to modelNumbers with the ATT carrier tag
     * and SUPPORTED.
     */
    public static final String ATT = "SAMSUNG-SGH-I537";

    public SamsungGalaxyS4ActiveDeviceDescriptor(final DeviceDescriptor deviceDescriptor, final Context context) {
        super(deviceDescriptor, context);

        // Added unconditionally here, whereas the larger sibling descriptor withholds
        // GESTURE_SENSOR_MANUAL for two of its model strings.
        addTestType(TestTypes.TestType.GESTURE_SENSOR_MANUAL);

        // The HOVER test is registered alongside hasHoverSettings() returning true further down.
        addTestType(TestTypes.TestType.HOVER);

        addTestType(TestTypes.TestType.INFRARED);

        addTestType(TestTypes.TestType.INTERNAL_STORAGE);

        addTestType(TestTypes.TestType.LED);

        addTestType(TestTypes.TestType.MOBILE_HD_LINK);
        
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);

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
        addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        addTestType(TestTypes.TestType.NFC);

        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);

        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Runs after every addTestType call, so the test list is complete before the model string
        // entry exists.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s4_active";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S4 Active";
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean hasHoverSettings() {
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public int getMinimumBacklightChangeDelay() {
        // Fixed value of 1000, half of the audio prepare time returned just below; no model check
        // applies.
        return 1000;
    }

    @Override
    public int getAudioPrepareTime() {
        return 2000;
    }

    @Override
    public String getBuildNumberReadLocation() {
        // Android system property key for the build display string; the baseband method below also
        // names a system property.
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {

        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // Returns null rather than a property key, as does the software number method below.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
}
