/*
 * Describes one phone model to the diagnostics framework. The constructor passes the shared
 * descriptor and context to the parent, then registers the tests this model supports and its one
 * model number in the inherited modelNumbers list. The getters return constants: the display name,
 * a path, the manufacturer, system property keys, and quirk flags. They also return freshly built
 * hall and grip sensor lists, a battery capacity and a headset position. Nothing is kept here
 * beyond what the constructor adds to the parent.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS8PlusDeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * UNLOCKED is the full model string. MODEL_PATTERN is its core without the SM- prefix and U
     * suffix: SM-G955U contains G955.
     */
    public static final String UNLOCKED = "SM-G955U";
    public static final String MODEL_PATTERN = "G955";

    public SamsungGalaxyS8PlusDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // Java runs the parent constructor first, so the test types that follow are added to a
        // descriptor the parent has already set up.
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        addTestType(TestTypes.TestType.FORCE_TOUCH_HOME_BUTTON);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);
        addTestType(TestTypes.TestType.GRIP_SENSOR);
        addTestType(TestTypes.TestType.IRIS_SCANNER);
        addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        addTestType(TestTypes.TestType.NFC);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.OTG);
        addTestType(TestTypes.TestType.HALL_IC);
        addTestType(TestTypes.TestType.BIXBY_BUTTON);
        // Only one model number is registered, marked SUPPORTED under the unlocked carrier.
        modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S8 Plus";
    }

    @Override
    public String getPath() {
        // The path is the same samsung_galaxy_s8 string that the S8 descriptor returns, so both
        // models resolve to one path value.
        return "samsung_galaxy_s8";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        // No read locations are given for the software version or the software number. Both
        // getters return null.
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        // This key and the build key below are Android system property names.
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        // These fixed flags report true for a restart after a SIM card is inserted, for having a
        // navigation bar, and for needing a screen touch in the softkey backlight check.
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }

    @Override
    public List<HallSensor> getHallSensors() {
        // A new list is built on each call. It holds two hall entries, each pairing two float
        // values with a sysfs file under sec_key.
        List<HallSensor> hallSensors = new ArrayList<>();
        hallSensors.add(new HallSensor(80f, 2200f, "/sys/class/sec/sec_key/hall_detect"));
        hallSensors.add(new HallSensor(1330f, 200f, "/sys/class/sec/sec_key/certify_hall_detect"));
        return hallSensors;
    }

    @Override
    public List<GripSensor> getGripSensors() {
        // The grip sensor list is rebuilt on each call and has one entry made from a single
        // integer value.
        List<GripSensor> gripSensors = new ArrayList<>();
        gripSensors.add(new GripSensor(65560));
        return gripSensors;
    }

    @Override
    public int getBatteryCapacity() {
        // The capacity is 3500, which is 500 above the value the S8 descriptor returns.
        return 3500;
    }

    @Override
    public HeadsetPosition getHeadsetPosition() {
        return HeadsetPosition.BOTTOM;
    }
}
