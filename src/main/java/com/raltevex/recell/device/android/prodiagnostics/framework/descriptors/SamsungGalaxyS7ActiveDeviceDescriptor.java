/*
 * Describes a single-carrier phone model to the diagnostics framework as fixed configuration. The
 * constructor hands its test types to the inherited addTestType and adds exactly one ModelNumber
 * to the inherited modelNumbers list. The overrides return constants: property names to read
 * version data from, a hall sensor list, an LED delay, a battery capacity, and LED instructions
 * built from two string resources. No override reads or changes fields of this class.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS7ActiveDeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * The only carrier build listed for this model.
     */
    public final static String ATT = "SAMSUNG-SM-G891A";

    public SamsungGalaxyS7ActiveDeviceDescriptor(DeviceDescriptor mainDescriptor, Context context) {
        super(mainDescriptor, context);

        // Each line passes one TestType to the superclass; this list includes SD_CARD.
        this.addTestType(TestType.FIND_MY_MOBILE);
        this.addTestType(TestType.FINGERPRINT);
        this.addTestType(TestType.HEART_RATE_MONITOR);
        this.addTestType(TestType.INDUCTIVE_CHARGING);
        this.addTestType(TestType.INTERNAL_STORAGE);
        this.addTestType(TestType.LED);
        this.addTestType(TestType.MICROPHONE_2);
        this.addTestType(TestType.BACK_BUTTON);
        this.addTestType(TestType.HOME_BUTTON);
        this.addTestType(TestType.TASK_MANAGER_BUTTON);
        this.addTestType(TestType.SD_CARD);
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
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    /**
     * Unconditional true for this model.
     */
    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }

    /**
     * Builds a new list per call with two entries, each a pair of float values and a sysfs path
     * under /sys/class/sec/sec_key.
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
        return "Galaxy S7 Active";
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s7_active";
    }

    /**
     * Property names for build number and baseband version; the software version and software
     * number locations are null.
     */
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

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
     * Joins two string resources end to end with nothing between them, so any spacing must come
     * from the resource text. Both lookups go through the ProDiagnostics singleton's context.
     */
    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions) +ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_note9_and_s7_extra_instructions);
    }

    /**
     * 5500 milliseconds, that is 5.5 seconds.
     */
    @Override
    public int getMinimumLedDelayMS() {
        return 5500;
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        return true;
    }

    /**
     * Fixed value returned as is; it is not read from the device.
     */
    @Override
    public int getBatteryCapacity() {
        return 4000;
    }
}
