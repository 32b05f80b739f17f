/*
 * Describes one phone model to the diagnostics framework by filling in the parent descriptor and
 * answering its fixed queries. The constructor passes the shared descriptor and Android context up
 * to the parent. It then registers each test this model supports and each model number it is known
 * by, adding those numbers to the inherited modelNumbers list. The overridden getters return
 * constants: the display name, a path string, the manufacturer, the system property keys for the
 * baseband and build strings, and flags for hardware quirks. No state lives here beyond what the
 * constructor adds to the parent.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS7EdgeDeviceDescriptor extends PhoneDeviceDescriptor {
    /**
     * Each constant is the full model string stored in a ModelNumber below. The ATT value alone
     * includes a SAMSUNG- prefix, so it is not of the SM-G935x form the others share.
     */
    public static final String UNLOCKED = "SM-G935F";
    public static final String TMOBILE = "SM-G935T";
    public static final String METROPCS = "SM-G935T1";
    public static final String VERIZON = "SM-G935V";
    public static final String ATT = "SAMSUNG-SM-G935A";
    public static final String US_UNLOCKED = "SM-G935U";

    /**
     * Java runs the parent constructor first, so whatever it prepares exists before the test types
     * and model numbers are added here.
     */
    public SamsungGalaxyS7EdgeDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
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
        // Six model numbers are registered, all SUPPORTED. UNLOCKED (SM-G935F) and US_UNLOCKED
        // (SM-G935U) both map to Carriers.UNLOCKED, so the carrier alone does not identify one
        // model string.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(METROPCS, ModelNumber.Carriers.METROPCS, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(US_UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S7 Edge";
    }

    @Override
    public String getPath() {
        // The path drops the edge suffix: it is samsung_galaxy_s7, not a name built from the
        // commercial name.
        return "samsung_galaxy_s7";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    /**
     * No read location is given for the software version or the software number. Both getters
     * return null, and any meaning of that null rests with the caller.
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
    public String getBasebandVersionReadLocation() {
        // This key and the build key below are Android system property names, read for the
        // baseband version and the build display id.
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        // These fixed flags report true: the device should restart after a SIM card is inserted,
        // and the softkey backlight check needs a screen touch.
        return true;
    }

    @Override
    public List<HallSensor> getHallSensors() {
        // A new list is built on each call, so callers can change it without affecting later
        // calls.
        List<HallSensor> hallSensors = new ArrayList<>();
        // There are two entries. Each pairs two float values with a sysfs file under sec_key: the
        // first reads hall_detect, the second certify_hall_detect.
        hallSensors.add(new HallSensor(80f, 2200f, "/sys/class/sec/sec_key/hall_detect"));
        hallSensors.add(new HallSensor(1330f, 200f, "/sys/class/sec/sec_key/certify_hall_detect"));
        return hallSensors;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }
}
