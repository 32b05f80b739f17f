/*
 * Describes one tablet model to the diagnostics framework. Fixed strings and flags answer the base
 * descriptor's queries, and it also lists grip and hall sensors and sets the microphone and
 * headset positions. The constructor edits the inherited test set, adding HALL_IC and GRIP_SENSOR
 * to go with those sensor lists, and records the single supported model number.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyTabA80DeviceDescriptor extends TabletDeviceDescriptor {

    public static final String TMOBILE  = "SM-T357T";

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getCommercialName() {
        return "Galaxy Tab A 8.0";
    }

    @Override
    public String getDeviceManufacturer() { return "Samsung"; }

    @Override
    public String getMainMicrophoneLoopbackOnParameters() {
        return "factory_test_loopback=on;factory_test_path=mic2_spk;factory_test_type=packet";
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_tab_a_8_0";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public List<GripSensor> getGripSensors() {
        List<GripSensor> sensors = new ArrayList<GripSensor>();
        // Always returns both grip sensors, 65575 first and then 65560, whatever the OS release.
        // The Tab 3 7.0 and Tab 4 8.0 descriptors instead pick one sensor by release.
        sensors.add(new GripSensor(65575));
        sensors.add(new GripSensor(65560));
        return sensors;
    }

    @Override
    public List<HallSensor> getHallSensors() {
        List<HallSensor> sensors = new ArrayList<HallSensor>();
        // One hall sensor built from two float values and a sysfs path. A new list is created on
        // each call.
        sensors.add(new HallSensor(115f, -25f, "/sys/class/sec/sec_key/hall_detect"));
        return sensors;
    }

    @Override
    public int getMainMicrophonePosition() {
        // A string resource id, resolved by callers into text.
        return R.string.top;
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public boolean hasReceiverSpeaker() { return false; }

    @Override
    public boolean skipBackCameraAutoFocus() {
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    public SamsungGalaxyTabA80DeviceDescriptor(DeviceDescriptor deviceInfo, Context
            context) {
        super(deviceInfo, context);

        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        // Removes PHONE only, so VIBRATOR stays if the base constructor added it.
        removeTestType(TestTypes.TestType.PHONE);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        // HALL_IC goes with getHallSensors and GRIP_SENSOR goes with getGripSensors above. Both
        // are added after the camera tests.
        addTestType(TestTypes.TestType.HALL_IC);
        addTestType(TestTypes.TestType.GRIP_SENSOR);

        // The only model number, marked supported.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

    @Override
    public HeadsetPosition getHeadsetPosition() {return HeadsetPosition.BOTTOM; }
}
