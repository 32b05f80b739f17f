/*
 * Describes one phone model to the diagnostics framework. The constructor registers the tests to
 * offer and eleven model numbers, and the overrides return fixed device facts: grip and hall
 * sensor tables, battery capacity and a minimum LED delay. getLedInstructions builds its text from
 * string resources through the ProDiagnostics singleton's Context, so that singleton must be
 * usable when it is called. Apart from that, no method reads or changes state after construction.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Support for Samsung Galaxy Note 9 devices.
 */
public class SamsungGalaxyNote9DeviceDescriptor extends PhoneDeviceDescriptor {
    
    /**
     * A fragment found in most of the model constants below, for example both "SM-N960U" and
     * "SM-N9608" contain it.
     */
    public static final String MODEL_PATTERN = "N960";
    public static final String UNLOCKED_CANADA = "SM-N960W"; //Canada Unlocked
    public static final String UNLOCKED_USA = "SM-N960U"; //USA Unlocked
    public static final String UNLOCKED_USA_2 = "SM-N960U1"; //USA Unlocked
    public static final String EUROPE = "SM-N960F"; //Europe
    /**
     * The "/DS" suffix makes this a different string from EUROPE, so both are registered as
     * separate entries.
     */
    public static final String DUAL_SIM = "SM-N960F/DS"; //Dual SIM?
    public static final String KOREA = "SM-N960N"; //Korea
    public static final String DEMO = "SM-N960XU"; //Demo?
    public static final String CHINA = "SM-N9600"; //China
    public static final String CHINA_DS = "SM-G9600/DS"; //China dual SIM
    public static final String CHINA_2 = "SM-N9608"; //China
    /**
     * Differs from both EUROPE and DUAL_SIM by its "FD" ending, with no slash.
     */
    public static final String ASIA = "SM-N960FD";
    
    /**
     * The body depends on the inherited modelNumbers list being non-null once super returns,
     * because entries are added to it with no check.
     */
    public SamsungGalaxyNote9DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        
        // The same test types, in the same order, as the N950 descriptor in the previous file.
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
        
        // Eleven entries, each marked UNLOCKED and SUPPORTED, so no entry here is tied to a
        // specific carrier.
        this.modelNumbers.add(new ModelNumber(UNLOCKED_CANADA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(UNLOCKED_USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(UNLOCKED_USA_2, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(DUAL_SIM, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(KOREA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(DEMO, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(CHINA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(CHINA_DS, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(CHINA_2, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        this.modelNumbers.add(new ModelNumber(ASIA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }
    
    @Override
    public String getCommercialName() {
        return "Galaxy Note 9";
    }
    
    @Override
    public int getBatteryCapacity() {
        // A fixed figure that replaces the inherited value; the N950 descriptor returns 3300.
        return 4000;
    }
    
    @Override
    public boolean shouldRestartAfterSimCardInsert() {
        return true;
    }
    
    @Override
    public String getPath() {
        return "samsung_galaxy_note_8";
    }
    
    @Override
    public String getBasebandVersionReadLocation() {
        // This value and the build number key below are Android system property keys.
        return "gsm.version.baseband";
    }
    
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }
    
    @Override
    public String getSoftwareVersionReadLocation() {
        // Null instead of a key here and in getSoftwareNumberReadLocation, so this descriptor
        // gives no location for either value.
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
        // A fresh one-element list on each call, with the same 0x10018 argument as in the N950
        // descriptor.
        List<GripSensor> gripSensors = new ArrayList<GripSensor>();
        gripSensors.add(new GripSensor(0x10018));
        return gripSensors;
    }
    
    @Override
    public HeadsetPosition getHeadsetPosition() {
        return HeadsetPosition.BOTTOM;
    }
    
    @Override
    public List<HallSensor> getHallSensors() {
        // The same two entries, values and sysfs paths as in the N950 descriptor, with hall_detect
        // first and certify_hall_detect second. A fresh list is returned on each call.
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
    
    @Override
    public int getMinimumLedDelayMS() {
        // Only this descriptor of the three overrides the minimum delay. 5500 is 5.5 seconds if
        // read in milliseconds, as the MS suffix of the name indicates.
        return 5500;
    }
    
    @Override
    public String getLedInstructions() {
        // Takes the Context from the ProDiagnostics singleton rather than the one passed to the
        // constructor, which this class does not keep.
        Context context = ProDiagnostics.getInstance().getContext();
        
        // Starts empty, then appends the general LED instructions followed by the extra text.
        // Swapping the two appends would change the order in which the user reads them.
        String s = "";
        s += context.getResources().getString(R.string.led_test_initial_instructions);
        s += context.getResources().getString(R.string.led_note9_and_s7_extra_instructions);
        
        return s;
    }
}
