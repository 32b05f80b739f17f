/*
 * Describes one phone model to the diagnostics framework. The constructor registers the tests to
 * offer and three unlocked model numbers, and the overrides return fixed device facts, including
 * hardware tables for the grip sensor and the hall sensors. getGripSensors and getHallSensors
 * build a new list on every call, so a caller can change the list it gets without affecting later
 * calls. This class changes no state after its constructor.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Support for Samsung Galaxy Note 8 devices.
 */
public class SamsungGalaxyNote8DeviceDescriptor extends PhoneDeviceDescriptor {
    
    /**
     * A fragment that each of the three model constants below contains, for example "SM-N950U1".
     */
    public static final String MODEL_PATTERN = "N950";
    public static final String UNLOCKED_CANADA = "SM-N950W"; //Canada Unlocked
    /**
     * UNLOCKED_USA and UNLOCKED_USA_2 differ only by the trailing "1", so they are distinct
     * strings and each gets its own entry.
     */
    public static final String UNLOCKED_USA = "SM-N950U"; //USA Unlocked
    public static final String UNLOCKED_USA_2 = "SM-N950U1"; //USA Unlocked
    
    /**
     * The super call comes first, and the body then depends on the inherited modelNumbers list
     * being non-null, because entries are added to it with no check.
     */
    public SamsungGalaxyNote8DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        
        
        // Compared with the older descriptor in this package, this list adds MICROPHONE_1,
        // GRIP_SENSOR, IRIS_SCANNER, OTG, HALL_IC and BIXBY_BUTTON tests, and uses one
        // FORCE_TOUCH_HOME_BUTTON test where that descriptor lists separate key tests.
        this.addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        this.addTestType(TestTypes.TestType.FINGERPRINT);
        this.addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        this.addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        this.addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        this.addTestType(TestTypes.TestType.LED);
        this.addTestType(TestTypes.TestType.SD_CARD);
        this.addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        this.addTestType(TestTypes.TestType.MICROPHONE_1);
        this.addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        this.addTestType(TestTypes.TestType.MICROPHONE_2);
        this.addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        this.addTestType(TestTypes.TestType.FORCE_TOUCH_HOME_BUTTON);
        this.addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        this.addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        this.addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        this.addTestType(TestTypes.TestType.LIGHT_SENSOR);
        this.addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        this.addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        this.addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        this.addTestType(TestTypes.TestType.MOTION_SENSORS);
        this.addTestType(TestTypes.TestType.GRIP_SENSOR);
        this.addTestType(TestTypes.TestType.S_PEN);
        this.addTestType(TestTypes.TestType.IRIS_SCANNER);
        this.addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        this.addTestType(TestTypes.TestType.PRESSURE_SENSOR);
        this.addTestType(TestTypes.TestType.NFC);
        this.addTestType(TestTypes.TestType.WIFI);
        this.addTestType(TestTypes.TestType.BLUETOOTH);
        this.addTestType(TestTypes.TestType.CONNECTIVITY);
        this.addTestType(TestTypes.TestType.BACK_CAMERA);
        this.addTestType(TestTypes.TestType.FRONT_CAMERA);
        this.addTestType(TestTypes.TestType.FLASH);
        this.addTestType(TestTypes.TestType.FINGERPRINT);
        this.addTestType(TestTypes.TestType.OTG);
        this.addTestType(TestTypes.TestType.HALL_IC);
        this.addTestType(TestTypes.TestType.BIXBY_BUTTON);
        
        // All three entries use the UNLOCKED carrier and SUPPORTED status; no carrier-specific
        // variant is registered here.
        this.modelNumbers.add(new ModelNumber(UNLOCKED_CANADA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(UNLOCKED_USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(UNLOCKED_USA_2, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }
    
    @Override
    public String getCommercialName() {
        return "Galaxy Note 8";
    }
    
    @Override
    public int getBatteryCapacity() {
        // A fixed per-model figure that replaces the inherited value; the descriptor in the next
        // file returns 4000.
        return 3300;
    }
    
    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }
    
    @Override
    public String getPath() {
        return "samsung_galaxy_note_8";
    }
    
    /**
     * This value and the build number key below are Android system property keys.
     */
    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }
    
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }
    
    /**
     * Null instead of a key here and in getSoftwareNumberReadLocation, so this descriptor gives no
     * location for either value.
     */
    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }
    
    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }
    
    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }
    
    @Override
    public List<GripSensor> getGripSensors() {
        // A new one-element list is built on each call; the GripSensor takes the integer 0x10018,
        // which is passed through unchanged.
        List<GripSensor> gripSensors = new ArrayList<GripSensor>();
        gripSensors.add(new GripSensor(0x10018));
        return gripSensors;
    }
    
    @Override
    public HeadsetPosition getHeadsetPosition() {
        // A constant enum value; nothing about the device is checked at runtime.
        return HeadsetPosition.BOTTOM;
    }
    
    @Override
    public List<HallSensor> getHallSensors() {
        // Two entries, each built from two floats and a sysfs file path under
        // /sys/class/sec/sec_key. The list always holds hall_detect first and certify_hall_detect
        // second. The larger float sits in a different slot in each entry: 80 and 2200 in the
        // first, 1330 and 200 in the second.
        List<HallSensor> hallSensors = new ArrayList<HallSensor>();
        hallSensors.add(new HallSensor(80.0f, 2200.0f, "/sys/class/sec/sec_key/hall_detect"));
        hallSensors.add(new HallSensor(1330.0f, 200.0f, "/sys/class/sec/sec_key/certify_hall_detect"));
        return hallSensors;
    }
    
    /**
     * Returns whether the device requires touch the screen to turn on softkeys backlight.
     *
     * @return <code>true</code> if it is required to touch the screen, <code>false</code> otherwise
     */
    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }
}
