/*
 * Describes one tablet model to the diagnostics framework. Fixed strings and flags answer the base
 * descriptor's queries, and getGripSensors chooses its sensor from the running OS release. The
 * microphone position is given as a string resource id. The constructor edits the inherited test
 * set and records the single supported model number.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyTab480DeviceDescriptor extends TabletDeviceDescriptor {

    public static final String TMOBILE  = "SM-T337T";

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
        return "Galaxy Tab 4 8.0";
    }

    @Override
    public String getDeviceManufacturer() { return "Samsung"; }

    @Override
    public String getMainMicrophoneLoopbackOnParameters() {
        return "factory_test_loopback=on;factory_test_path=mic2_spk;factory_test_type=packet";
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_tab_4_8_0";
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
        // Builds a new one-element list on each call. Only an exact "4.4.4" release gets 65560;
        // every other release string gets 17.
        List<GripSensor> sensors = new ArrayList<GripSensor>();
        // The grip sensor type differs on Android 4.4.4
        if(Build.VERSION.RELEASE.equals("4.4.4")){
            sensors.add(new GripSensor(65560));
        } else {
            sensors.add(new GripSensor(17));
        }
        return sensors;
    }

    @Override
    public int getMainMicrophonePosition() {
        // Returns a string resource id, not text, so callers have to resolve R.string.top through
        // the app's resources.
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

    public SamsungGalaxyTab480DeviceDescriptor(DeviceDescriptor deviceInfo, Context
            context) {
        super(deviceInfo, context);

        // GRIP_SENSOR is added here to go with getGripSensors, and MICROPHONE_1_LOOPBACK goes with
        // the loopback parameters above.
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.GRIP_SENSOR);
        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.TASK_MANAGER_BUTTON);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        // Removes PHONE from the inherited set. VIBRATOR is left as the base constructor set it.
        removeTestType(TestTypes.TestType.PHONE);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);

        // The only model number, marked supported.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
    }
}
