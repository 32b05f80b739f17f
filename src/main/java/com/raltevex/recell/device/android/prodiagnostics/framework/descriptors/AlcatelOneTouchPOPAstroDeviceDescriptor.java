/*
 * Describes the One Touch POP Astro phone to the diagnostics framework. The constructor passes its
 * arguments to PhoneDeviceDescriptor, then adds LED, second microphone, back, home and menu
 * button, softkey backlight, sensor, radio and camera tests, drops HEADSET_VOLUME_BUTTON, and
 * registers the 5042T model with the TMOBILE carrier. The overrides return fixed values, including
 * a white-only LED setup, a secondary microphone source and flags for SD card refresh and a
 * removable battery.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

import java.util.ArrayList;
import java.util.List;

public class AlcatelOneTouchPOPAstroDeviceDescriptor extends PhoneDeviceDescriptor {

    public AlcatelOneTouchPOPAstroDeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        addTestType(TestTypes.TestType.BACK_BUTTON);
        addTestType(TestTypes.TestType.HOME_BUTTON);
        // MENU_BUTTON here, where the Fierce XL descriptor adds TASK_MANAGER_BUTTON instead.
        addTestType(TestTypes.TestType.MENU_BUTTON);
        addTestType(TestTypes.TestType.SOFTKEY_BACKLIGHT);
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);

        // Appends one SUPPORTED entry to the inherited modelNumbers; the model string is inline,
        // with no constant exposing it to other classes.
        modelNumbers.addAll(new ArrayList<ModelNumber>() {{
            add(new ModelNumber("5042T", ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
        }});
    }

    @Override
    public String getPath() {
        return "alcatel_one_touch_pop_astro";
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
        return "One Touch POP Astro";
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

    /**
     * Build number is read from ro.custom.model.number, a different key from the sibling
     * descriptors.
     */
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.custom.model.number";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    /**
     * Fresh single-element white list on each call, consistent with the white LED instructions
     * below.
     */
    @Override
    public List<Integer> getLedColors() {
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.WHITE);
        return colors;
    }

    @Override
    public boolean refreshSdCardMountPoint() {
        return true;
    }

    /**
     * True, alongside the SOFTKEY_BACKLIGHT test added in the constructor.
     */
    @Override
    public boolean doesSoftkeyBacklightRequiresButtonPress() {
        return true;
    }

    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_white);
    }

    /**
     * Only the secondary microphone is overridden, to
     * MediaRecorder.AudioSource.VOICE_COMMUNICATION; the main microphone keeps the parent's
     * source.
     */
    @Override
    public RecordSource getSecondaryMicrophoneRecordSource(){
        return new RecordSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

}
