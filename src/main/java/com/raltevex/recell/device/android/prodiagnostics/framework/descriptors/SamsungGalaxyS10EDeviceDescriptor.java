/*
 * Describes one handset model to the diagnostics framework. The constructor builds on the cloned
 * base descriptor by registering the tests this model runs and the model-number strings it
 * accepts. The overrides then return fixed hardware facts that the framework reads later. None of
 * them looks at the device: each returns a constant or a freshly built list.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyS10EDeviceDescriptor extends PhoneDeviceDescriptor
{

    /**
     * These are the model-number strings for the variants. Each one is registered in the
     * constructor, so adding a variant needs both a constant here and a modelNumbers entry below.
     */
    public static final String USA = "SM-G970U";
    public static final String UNLOCKED_USA = "SM-G970U1";
    public static final String CANADA = "SM-G970W";
    public static final String EUROPE = "SM-G970F";
    public static final String DUAL_SIM = "SM-G970F/DS";
    public static final String KOREA = "SM-G970N";
    public static final String CHINA = "SM-G9700";
    public static final String CHINA_2 = "SM-G9708";
    public static final String DEMO = "SM-G970XU";

    public SamsungGalaxyS10EDeviceDescriptor(DeviceDescriptor cloneDD, Context context)
    {
        // The base constructor must run first, so that the test set and the modelNumbers list it
        // prepares exist before this subclass adds to them.
        super(cloneDD, context);

        // Each call adds to the test set inherited from the base descriptor. Nothing is removed
        // here, so every test the base already registered stays in place.
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.INDUCTIVE_CHARGING);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        addTestType(TestTypes.TestType.MICROPHONE_1);
        addTestType(TestTypes.TestType.MICROPHONE_2);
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
        addTestType(TestTypes.TestType.FINGERPRINT);
        addTestType(TestTypes.TestType.OTG);
        addTestType(TestTypes.TestType.HALL_IC);
        addTestType(TestTypes.TestType.BIXBY_BUTTON);

        // Every variant is registered with the UNLOCKED carrier and SUPPORTED status, so no
        // variant of this model is told apart by carrier or support level.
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
    public List<HallSensor> getHallSensors()
    {
        // A new list is built on each call, so a caller that changes the returned list does not
        // affect later calls.
        List<HallSensor> hallSensors = new ArrayList<>();

        // Two sensors are returned. Each pairs two numeric settings with the sysfs file it reads,
        // and the second one reads the certify_hall_detect node with its own pair of settings.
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
        return "samsung_galaxy_s9";
    }

    @Override
    public String getCommercialName()
    {
        return "Galaxy S10E";
    }

    @Override
    public String getDeviceManufacturer()
    {
        return "Samsung";
    }

    @Override
    public String getBasebandVersionReadLocation()
    {
        // These are Android system property keys. The caller reads them to get the baseband
        // version and the build display id.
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
        // This returns null instead of a property key, as does the software-version override
        // below, so callers must handle a missing location for both fields.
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
        // This is a fixed value that is not read from the device; the S10 Plus descriptor returns
        // 4100 from the same override.
        return 3100;
    }

}
