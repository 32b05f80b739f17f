/*
 * Describes the larger sibling of the S10E model in the same way. The constructor registers tests
 * and model numbers on top of the cloned base descriptor, and the overrides return constants or
 * freshly built sensor lists. Compared with the S10E descriptor, it adds heart-rate, second back
 * camera and grip sensor tests. It also overrides getGripSensors and returns a different fixed
 * battery value.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS10PlusDeviceDescriptor extends PhoneDeviceDescriptor
{
    /**
     * These are the model-number strings for the variants. Each constant only takes effect once it
     * is added to modelNumbers in the constructor.
     */
    public static final String USA = "SM-G975U";
    public static final String UNLOCKED_USA = "SM-G975U1";
    public static final String CANADA = "SM-G975W";
    public static final String EUROPE = "SM-G975F";
    public static final String DUAL_SIM = "SM-G975F/DS";
    public static final String KOREA = "SM-G975N";
    public static final String CHINA = "SM-G9750";
    public static final String CHINA_2 = "SM-G9758";
    public static final String DEMO = "SM-G975XU";

    public SamsungGalaxyS10PlusDeviceDescriptor(DeviceDescriptor cloneDD, Context context)
    {
        // The base constructor must run first, so that the inherited test set and the modelNumbers
        // list exist before the calls below extend them.
        super(cloneDD, context);

        // Each call adds to the test set that the base descriptor built from cloneDD; no test is
        // removed here.
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.HEART_RATE_MONITOR);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.MICROPHONE_2_LOOPBACK);
        // This model registers a second back camera test, which the S10E descriptor does not.
        addTestType(TestTypes.TestType.BACK_CAMERA_2);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.MOTION_SENSORS);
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
        // GRIP_SENSOR is registered together with the getGripSensors override below, which
        // supplies the sensor list for it.
        addTestType(TestTypes.TestType.GRIP_SENSOR);

        // Every variant, including DEMO and both CHINA entries, is registered as UNLOCKED and
        // SUPPORTED.
        modelNumbers.add(new ModelNumber(USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(UNLOCKED_USA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CANADA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(EUROPE, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(DUAL_SIM, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(KOREA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(DEMO, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CHINA, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        modelNumbers.add(new ModelNumber(CHINA_2, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
    }

    @Override
    public List<GripSensor> getGripSensors()
    {
        // A new single-element list is built on each call, so changes a caller makes to it do not
        // carry over to the next call.
        List<GripSensor> gripSensors = new ArrayList<>();
        gripSensors.add(new GripSensor(65560));
        return gripSensors;
    }


    @Override
    public List<HallSensor> getHallSensors()
    {
        // Like the S10E descriptor, this one returns two sensors, each with two numeric settings
        // and the sysfs node it reads.
        List<HallSensor> hallSensors = new ArrayList<>();

        hallSensors.add(new HallSensor(80, 2200, "/sys/class/sec/sec_key/hall_detect"));

        hallSensors.add(new HallSensor(1330, 200, "/sys/class/sec/sec_key/certify_hall_detect"));

        return hallSensors;
    }

    @Override
    public HeadsetPosition getHeadsetPosition()
    {
        // This is a fixed answer; no variant changes it.
        return HeadsetPosition.BOTTOM;
    }

    @Override
    public boolean hasNavigationBar()
    {
        return true;
    }

    @Override
    public String getPath()
    {
        return "samsung_galaxy_s9_plus";
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy S10 Plus";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        // These are Android system property keys that the caller reads for the baseband version
        // and the build display id.
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation()
    {
        return "ro.build.display.id";
    }

    @Override
    public String getSoftwareNumberReadLocation()
    {
        // This returns null instead of a key, as does the software-version override below, so
        // callers must cope with no location for these fields.
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation()
    {
        return null;
    }

    @Override
    public int getBatteryCapacity()
    {
        // This is a fixed value, not measured from the battery.
        return 4100;
    }

}
