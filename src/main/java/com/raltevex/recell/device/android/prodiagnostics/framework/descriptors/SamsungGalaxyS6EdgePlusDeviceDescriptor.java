/*
 * Describes one phone model to the diagnostics framework as fixed configuration, including how its
 * LED test is set up. The constructor passes the model's TestType values to the inherited
 * addTestType, then appends three carrier ModelNumber entries to the inherited modelNumbers list.
 * The LED overrides supply the colours to cycle and the matching instruction text, read from
 * string resources through the ProDiagnostics singleton's context rather than the context given to
 * the constructor. The other overrides return constants, so nothing here changes after
 * construction.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS6EdgePlusDeviceDescriptor extends PhoneDeviceDescriptor{

    /**
     * Model strings of the three carrier builds, each used once in a ModelNumber entry below.
     */
    public final static String SPRINT = "SM-G928P";
    public final static String ATT = "SAMSUNG-SM-G928A";
    public final static String TMOBILE = "SM-G928T";

    public SamsungGalaxyS6EdgePlusDeviceDescriptor(DeviceDescriptor mainDescriptor, Context context) {
        super(mainDescriptor, context);
        // One addTestType call per test type; the order here is the order the values reach the
        // superclass.
        this.addTestType(TestType.FIND_MY_MOBILE);
        this.addTestType(TestType.FINGERPRINT);
        this.addTestType(TestType.HALL_IC);
        this.addTestType(TestType.HEART_RATE_MONITOR);
        this.addTestType(TestType.INDUCTIVE_CHARGING);
        this.addTestType(TestType.INTERNAL_STORAGE);
        this.addTestType(TestType.LED);
        this.addTestType(TestType.MICROPHONE_1_LOOPBACK);
        this.addTestType(TestType.MICROPHONE_2);
        this.addTestType(TestType.MICROPHONE_2_LOOPBACK);
        this.addTestType(TestType.BACK_BUTTON);
        this.addTestType(TestType.HOME_BUTTON);
        this.addTestType(TestType.TASK_MANAGER_BUTTON);
        this.addTestType(TestType.SOFTKEY_BACKLIGHT);
        this.addTestType(TestType.VOICE_RECOGNITION);
        this.addTestType(TestType.ACCELEROMETER_SENSOR);
        this.addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        this.addTestType(TestType.MAGNETOMETER_SENSOR);
        this.addTestType(TestType.LIGHT_SENSOR);
        this.addTestType(TestType.PROXIMITY_SENSOR);
        this.addTestType(TestType.GYROSCOPE_SENSOR);
        this.addTestType(TestType.PRESSURE_SENSOR);
        this.addTestType(TestType.NFC);
        this.addTestType(TestType.WIFI);
        this.addTestType(TestType.BLUETOOTH);
        this.addTestType(TestType.BACK_CAMERA);
        this.addTestType(TestType.FRONT_CAMERA);
        this.addTestType(TestType.FLASH);
        this.addTestType(TestType.OTG);

        // Carriers
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
        // Every carrier entry is marked SUPPORTED; a build string without an entry here is not
        // listed for this model.
        modelNumbers.add(new ModelNumber(ATT, ModelNumber.Carriers.ATT, DeviceDescriptor.ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(SPRINT, ModelNumber.Carriers.SPRINT, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    /**
     * Returns true unconditionally for this model.
     */
    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }

    /**
     * A new list is built on each call, holding two entries that each pair two float values with a
     * sysfs path under /sys/class/sec/sec_key.
     */
    @Override
    public List<HallSensor> getHallSensors() {
        List<HallSensor> hallSensorList = new ArrayList<>();

        hallSensorList.add(new HallSensor(40f, 2200f, "/sys/class/sec/sec_key/hall_detect"));
        hallSensorList.add(new HallSensor(1330f, 700f, "/sys/class/sec/sec_key/certify_hall_detect"));

        return hallSensorList;
    }

    /**
     * Returns the android.graphics.Color constants red, green and blue in that order, as ARGB
     * ints; the instruction resource used below is named for the same order, so the two should
     * change together.
     */
    @Override
    public List<Integer> getLedColors() {
        List<Integer> ledColors = new ArrayList<Integer>();
        ledColors.add(Color.RED);
        ledColors.add(Color.GREEN);
        ledColors.add(Color.BLUE);
        return ledColors;
    }

    /**
     * Looks up the text through ProDiagnostics.getInstance(), so that singleton must already hold
     * a context when this is called.
     */
    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getString(R.string.led_test_initial_instructions_red_green_blue);
    }

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy S6 Edge+";
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_s6_edge_plus";
    }

    /**
     * Returns Android system property names, or null where this model gives none, rather than the
     * values themselves.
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
     * Fixed answers for softkey backlight and front-camera autofocus behaviour on this model.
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
