/*
 * Describes one phone model to the diagnostics framework. The constructor passes the shared
 * descriptor and context to the parent. It then registers this model's tests and three model
 * numbers in the inherited modelNumbers list. The getters return constants: the display name, a
 * path, the manufacturer, system property keys, and a battery capacity. They also return a freshly
 * built hall sensor list, a headset position, and flags for quirks, including two that apply to
 * the LED test. Nothing is stored here beyond what the constructor adds to the parent.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS9DeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * These are full model strings. USA (SM-G960U) is a leading part of UNLOCKED_USA (SM-G960U1),
     * so the two differ only by the trailing 1.
     */
    public static final String UNLOCKED_USA = "SM-G960U1";
    public static final String USA = "SM-G960U";
    public static final String CANADA = "SM-G960W";

    public SamsungGalaxyS9DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        // Java runs the parent constructor first, so the test types below are added to a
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
        // Three model numbers are registered, all SUPPORTED and all under Carriers.UNLOCKED,
        // including USA and CANADA. The carrier field therefore does not tell these entries apart;
        // only the model string does.
        modelNumbers.add(new ModelNumber(USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(UNLOCKED_USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CANADA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S9";
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s9";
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
    public int getBatteryCapacity() {
        // The battery capacity is a fixed number, the same value the S8 descriptor returns.
        return 3000;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        // These flags report true for a restart after a SIM card is inserted and for having a
        // navigation bar.
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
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
    public HeadsetPosition getHeadsetPosition() {
        return HeadsetPosition.BOTTOM;
    }

    /**
     * These two flags cover the LED test. One asks for a single notification, and the other
     * reports that the USB cable must be unplugged.
     */
    @Override
    public boolean shouldShowSingleNotificationForLed() {
        return true;
    }

    @Override
    public boolean doesLedRequiresUsbUnplug() {
        return true;
    }
}
