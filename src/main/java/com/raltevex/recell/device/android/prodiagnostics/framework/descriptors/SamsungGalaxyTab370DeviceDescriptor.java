/*
 * Describes one tablet model to the diagnostics framework. Fixed strings and flags answer the base
 * descriptor's queries, and getGripSensors chooses its sensor from the OS release the device is
 * running. The constructor adds and removes test types in the inherited set, so the final set
 * depends on whatever the base constructor added before these edits. It also records the single
 * supported model number.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class SamsungGalaxyTab370DeviceDescriptor extends TabletDeviceDescriptor {

    public static final String TMOBILE  = "SM-T217T";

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
        return "Galaxy Tab 3 7.0";
    }

    @Override
    public String getDeviceManufacturer() { return "Samsung"; }

    @Override
    public String getMainMicrophoneLoopbackOnParameters() {
        // Semicolon-separated key=value parameters for turning on main microphone loopback. This
        // model uses the path mic2_spk, while the Tab 4 10.1 descriptor uses mic_spk.
        return "factory_test_loopback=on;factory_test_path=mic2_spk;factory_test_type=packet";
    }

    @Override
    public String getPath() {
        return "samsung_galaxy_tab_3_7_0";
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
        // A new one-element list is built on every call. The release string must match exactly, so
        // "4.4.4" gets 65560 and any other release, such as "4.4.2" or "5.0", gets 17.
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

    public SamsungGalaxyTab370DeviceDescriptor(DeviceDescriptor deviceInfo, Context context) {
        super(deviceInfo, context);

        // MICROPHONE_1_LOOPBACK pairs with the loopback parameters above, and GRIP_SENSOR pairs
        // with getGripSensors.
        addTestType(TestTypes.TestType.FIND_MY_MOBILE);
        addTestType(TestTypes.TestType.GRIP_SENSOR);
        addTestType(TestTypes.TestType.INFRARED);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.VOICE_RECOGNITION);
        // Takes PHONE and VIBRATOR out of the inherited set. These calls only matter if the base
        // constructor added them.
        removeTestType(TestTypes.TestType.PHONE);
        removeTestType(TestTypes.TestType.VIBRATOR);

        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);

        // The only model number, marked supported.
        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, DeviceDescriptor.ModelSupport.SUPPORTED));
    }

}
