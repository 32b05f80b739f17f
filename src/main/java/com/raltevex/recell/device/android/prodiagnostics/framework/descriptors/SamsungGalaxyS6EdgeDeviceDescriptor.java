/*
 * Describes one phone model to the diagnostics framework purely as fixed configuration. The
 * constructor passes a set of TestType values to the inherited addTestType and appends one
 * ModelNumber per carrier build to the inherited modelNumbers list. Every override returns a
 * constant or a newly built list, so the class keeps no state of its own beyond what the
 * superclass holds. The superclass constructor runs first, as Java requires, so both addTestType
 * and modelNumbers are ready before they are used.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS6EdgeDeviceDescriptor extends PhoneDeviceDescriptor{

    /**
     * Model strings of the carrier builds; each one is paired below with its carrier and a
     * SUPPORTED flag in a single ModelNumber entry.
     */
    public final static String SPRINT = "SM-G925P";
    public final static String VERIZON = "SM-G925V";
    public final static String ATT = "SAMSUNG-SM-G925A";
    public final static String TMOBILE = "SM-G925T";

    public SamsungGalaxyS6EdgeDeviceDescriptor(DeviceDescriptor mainDescriptor, Context context) {
        super(mainDescriptor, context);
        // Each call hands one TestType to the inherited addTestType; adding or removing a line
        // here is the only place this class changes which test types the model gets.
        this.addTestType(TestType.FIND_MY_MOBILE);
        this.addTestType(TestType.FINGERPRINT);
        this.addTestType(TestType.HALL_IC);
        this.addTestType(TestType.HEART_RATE_MONITOR);
        this.addTestType(TestType.INDUCTIVE_CHARGING);
        this.addTestType(TestType.INFRARED);
        this.addTestType(TestType.INTERNAL_STORAGE);
        this.addTestType(TestType.LED);
        this.addTestType(TestType.MICROPHONE_2);
        this.addTestType(TestType.BACK_BUTTON);
        this.addTestType(TestType.HOME_BUTTON);
        this.addTestType(TestType.TASK_MANAGER_BUTTON);
        this.addTestType(TestType.SOFTKEY_BACKLIGHT);
        this.addTestType(TestType.VOICE_RECOGNITION);
        this.addTestType(TestType.MICROPHONE_1_LOOPBACK);
        this.addTestType(TestType.MICROPHONE_2_LOOPBACK);
        this.addTestType(TestType.OTG);
        this.addTestType(TestType.ACCELEROMETER_SENSOR);
        this.addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        this.addTestType(TestType.MAGNETOMETER_SENSOR);
        this.addTestType(TestType.LIGHT_SENSOR);
        this.addTestType(TestType.PROXIMITY_SENSOR);
        this.addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);
        this.addTestType(TestType.GYROSCOPE_SENSOR);
        this.addTestType(TestType.MOTION_SENSORS);
        this.addTestType(TestType.PRESSURE_SENSOR);
        this.addTestType(TestType.NFC);
        this.addTestType(TestType.WIFI);
        this.addTestType(TestType.BLUETOOTH);
        this.addTestType(TestType.CONNECTIVITY);
        this.addTestType(TestType.BACK_CAMERA);
        this.addTestType(TestType.FRONT_CAMERA);
        this.addTestType(TestType.FLASH);

        // Carriers
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
        // All four carrier entries are marked SUPPORTED; a new carrier build needs both a constant
        // above and an add call here.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, DeviceDescriptor.ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    /**
     * Returns true with no condition, so this model reports a restart after a SIM card is
     * inserted.
     */
    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }

    /**
     * Builds a fresh two-entry list on every call, so a caller that edits the returned list does
     * not change what the next call returns. Each entry pairs two float values with a sysfs file
     * path under /sys/class/sec/sec_key.
     */
    @Override
    public List<HallSensor> getHallSensors() {
        List<HallSensor> hallSensorList = new ArrayList<>();

        hallSensorList.add(new HallSensor(40f, 2200f, "/sys/class/sec/sec_key/hall_detect"));
        hallSensorList.add(new HallSensor(1330f, 700f, "/sys/class/sec/sec_key/certify_hall_detect"));

        return hallSensorList;
    }

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S6 Edge";
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s6_edge";
    }

    /**
     * Returns the name of an Android system property, not the build number itself.
     */
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    /**
     * Null rather than a property name; the same holds for the software number below.
     */
    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    /**
     * Fixed true answers for this model's softkey backlight and front-camera autofocus handling.
     */
    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

}
