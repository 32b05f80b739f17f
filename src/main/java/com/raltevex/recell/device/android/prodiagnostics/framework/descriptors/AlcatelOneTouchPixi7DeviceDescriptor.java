/*
 * Describes the One Touch Pixi 7 tablet to the diagnostics framework on top of
 * TabletDeviceDescriptor. Its constructor drops the phone, headset volume button, vibrator and
 * combined proximity-and-light tests, then adds separate light and proximity tests along with
 * storage, accelerometer, radio and camera tests. One model string is registered with an UNKNOWN
 * carrier, and every override returns a constant.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;

public class AlcatelOneTouchPixi7DeviceDescriptor extends TabletDeviceDescriptor {

    public AlcatelOneTouchPixi7DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        removeTestType(TestTypes.TestType.PHONE);
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        removeTestType(TestTypes.TestType.VIBRATOR);
        // The combined test is removed while LIGHT_SENSOR and PROXIMITY_SENSOR are added below, so
        // the two sensors are checked separately.
        removeTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);

        modelNumbers.addAll(new ArrayList<ModelNumber>() {{
            add(new ModelNumber("9006W", ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
        }});
    }

    @Override
    public String getPath() {
        return "alcatel_one_touch_pixi_7";
    }

    @Override
    public String getDeviceBrand() {
        return "Alcatel";
    }

    @Override
    public String getDeviceManufacturer() {
        return "Alcatel";
    }

    @Override
    public String getCommercialName() {
        return "One Touch Pixi 7";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.def.software.svn";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    /**
     * Key code returned as a raw integer rather than a named constant, replacing the parent's
     * value for this tablet.
     */
    @Override
    public int getMediaButtonTestKeyCode(){
        return 189;
    }

    /**
     * No receiver speaker; like the POP 7 descriptors it reports a navigation bar, and it also
     * reports a removable battery.
     */
    @Override
    public boolean hasReceiverSpeaker(){
        return false;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }
}
