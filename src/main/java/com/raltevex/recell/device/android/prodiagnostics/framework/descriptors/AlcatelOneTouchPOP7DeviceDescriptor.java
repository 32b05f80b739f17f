/*
 * Describes the One Touch POP 7 tablet to the diagnostics framework, built on
 * TabletDeviceDescriptor. The constructor drops the phone, headset volume button and vibrator
 * tests and adds storage, accelerometer, radio and camera tests, then registers one model string
 * with an UNKNOWN carrier. Most overrides are constant flags; getModelNumber is the one that
 * inspects the running device.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.os.Build;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;

public class AlcatelOneTouchPOP7DeviceDescriptor extends TabletDeviceDescriptor {

    public AlcatelOneTouchPOP7DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.SD_CARD);
        removeTestType(TestTypes.TestType.PHONE);
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        removeTestType(TestTypes.TestType.VIBRATOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);

        modelNumbers.addAll(new ArrayList<ModelNumber>() {{
            // A literal rather than a constant, so it must be kept equal to the string returned by
            // getModelNumber below.
            add(new ModelNumber("P310A", ModelNumber.Carriers.UNKNOWN, ModelSupport.SUPPORTED));
        }});
    }

    @Override
    public String getPath() {
        return "alcatel_one_touch_pop_7";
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
        return "One Touch POP 7";
    }

    @Override
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.RIGHT;
    }

    /**
     * Null here and for the software number, so callers must handle a missing key.
     */
    @Override
    public String getSoftwareVersionReadLocation() {
        return null;
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    /**
     * Reads ro.def.philips.software.svn, while the POP 7 LTE descriptor reads ro.def.software.svn
     * for the same value.
     */
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.def.philips.software.svn";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    /**
     * No receiver speaker, and both cameras skip autofocus.
     */
    @Override
    public boolean hasReceiverSpeaker(){
        return false;
    }

    @Override
    public boolean skipBackCameraAutoFocus() {
        return true;
    }

    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }

    @Override
    public boolean refreshSdCardMountPoint() {
        return true;
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    /**
     * Compares Build.MODEL to one name ignoring case: "Alcatel OneTouch p310a" yields P310A, while
     * any other value, null included, falls back to the parent's answer.
     */
    @Override
    public String getModelNumber(){
        return "ALCATEL ONETOUCH P310A".equalsIgnoreCase(Build.MODEL) ? "P310A" : super.getModelNumber();
    }

}
