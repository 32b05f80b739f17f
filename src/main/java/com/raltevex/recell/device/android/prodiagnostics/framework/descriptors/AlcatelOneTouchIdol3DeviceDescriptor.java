/*
 * Describes the unlocked One Touch Idol 3 phone to the diagnostics framework. The constructor
 * passes its arguments to PhoneDeviceDescriptor, then adds sensor, radio, camera and storage
 * tests, drops HEADSET_VOLUME_BUTTON, and appends one model entry to the inherited modelNumbers.
 * The overrides give fixed answers for property locations, LED colour and text, battery capacity,
 * microphone source, power button placement and front camera focusing.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.PowerButtonPosition;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

import java.util.ArrayList;
import java.util.List;

public class AlcatelOneTouchIdol3DeviceDescriptor extends PhoneDeviceDescriptor {

    /**
     * Model string for the single UNLOCKED entry added in the constructor.
     */
    public final static String UNLOCKED = "6045I";

    public AlcatelOneTouchIdol3DeviceDescriptor(DeviceDescriptor deviceDescriptor, Context context) {
        super(deviceDescriptor, context);
        addTestType(TestTypes.TestType.INTERNAL_STORAGE);
        addTestType(TestTypes.TestType.LED);
        addTestType(TestTypes.TestType.SD_CARD);
        addTestType(TestTypes.TestType.MICROPHONE_2);
        removeTestType(TestTypes.TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestTypes.TestType.ACCELEROMETER_SENSOR);
        addTestType(TestTypes.TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.MAGNETOMETER_SENSOR);
        addTestType(TestTypes.TestType.GYROSCOPE_SENSOR);
        addTestType(TestTypes.TestType.LIGHT_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_SENSOR);
        addTestType(TestTypes.TestType.PROXIMITY_AND_LIGHT_SENSOR);
        addTestType(TestTypes.TestType.WIFI);
        addTestType(TestTypes.TestType.BLUETOOTH);
        addTestType(TestTypes.TestType.GPS);
        addTestType(TestTypes.TestType.CONNECTIVITY);
        addTestType(TestTypes.TestType.BACK_CAMERA);
        addTestType(TestTypes.TestType.FRONT_CAMERA);
        addTestType(TestTypes.TestType.FLASH);

        // Appends one SUPPORTED entry after whatever the parent placed in modelNumbers; the
        // double-brace list exists only to be copied.
        modelNumbers.addAll(new ArrayList<ModelNumber>() {{
            add(new ModelNumber(UNLOCKED, ModelNumber.Carriers.UNLOCKED, ModelSupport.SUPPORTED));
        }});
    }

    @Override
    public String getPath() {
        return "alcatel_one_touch_idol_3";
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
        return "One Touch Idol 3";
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
     * Build number comes from the ro.build.display.id system property, whereas the other
     * descriptors here read different keys.
     */
    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    /**
     * A new single-element list holding Color.WHITE on each call, consistent with the white LED
     * instructions string below.
     */
    @Override
    public List<Integer> getLedColors() {
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.WHITE);
        return colors;
    }

    @Override
    public String getLedInstructions() {
        return ProDiagnostics.getInstance().getContext().getResources().getString(R.string.led_test_initial_instructions_white);
    }

    /**
     * Fixed value returned as-is; no unit conversion or device query happens here.
     */
    @Override
    public int getBatteryCapacity() {
        return 2000;
    }

    /**
     * A new RecordSource wrapping MediaRecorder.AudioSource.CAMCORDER on each call, in place of
     * whatever the parent supplies for the main microphone.
     */
    @Override
    public RecordSource getMainMicrophoneRecordSource(){
        return new RecordSource(MediaRecorder.AudioSource.CAMCORDER);
    }

    @Override
    public PowerButtonPosition getPowerButtonPosition() {
        return PowerButtonPosition.LEFT_SIDE_TOP;
    }

    /**
     * Only the front camera skips autofocus; the back camera keeps the parent's behaviour.
     */
    @Override
    public boolean skipFrontCameraAutoFocus() {
        return true;
    }
}
