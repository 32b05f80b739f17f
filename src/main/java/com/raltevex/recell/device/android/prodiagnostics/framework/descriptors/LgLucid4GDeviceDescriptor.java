/*
 * Describes the LG Lucid 4G phone for the diagnostics framework. It maps both a Verizon model
 * string and a Verizon prepaid model string to this class. The constructor removes and adds test
 * types on the PhoneDeviceDescriptor base set, including hardware keys, a gyroscope and motion
 * tests. The overrides return fixed answers, system property keys and a recording source for the
 * second microphone.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class LgLucid4GDeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String VERIZON = "VS840 4G";
    public static final String VERIZON_PREPAID = "VS840PP";

    /**
     * Constructor
     *
     * @param descriptor
     * @param context
     */
    public LgLucid4GDeviceDescriptor(DeviceDescriptor descriptor, final Context context) {
        // Must come first so the removals and additions below apply to the base test set.
        super(descriptor, context);

        // The headset volume button test is removed from the base set for this model.
        removeTestType(TestType.HEADSET_VOLUME_BUTTON);
        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);
        // Uses the plain second-microphone test rather than the loopback variants the other LG
        // descriptors add.
        addTestType(TestType.MICROPHONE_2);

        addTestType(TestType.MENU_BUTTON);
        addTestType(TestType.HOME_BUTTON);
        addTestType(TestType.BACK_BUTTON);
        addTestType(TestType.SEARCH_BUTTON);
        addTestType(TestType.SOFTKEY_BACKLIGHT);

        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.LIGHT_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);

        // Among these descriptors, gyroscope and motion sensor tests are added only here.
        addTestType(TestType.GYROSCOPE_SENSOR);
        addTestType(TestType.MOTION_SENSORS);

        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        // The video test is dropped from the base set; it is not added anywhere above, so the
        // point at which it is removed does not change the result.
        removeTestType(TestType.VIDEO);

        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
        // Both model strings are listed under the Verizon carrier and marked supported, so either
        // one leads to this descriptor.
        modelNumbers.add(new ModelNumber(VERIZON_PREPAID, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public String getCommercialName() {
        return "Lucid 4G";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getPath() {
        return "lg_lucid_4g";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returns null, so callers must handle no software number location for this model.
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        // Returns true: the softkey backlight test on this model depends on a screen touch.
        return true;
    }

    /**
     * Silences Android lint's warning about using an audio source constant from an API level that
     * may be newer than the app's minimum; a new RecordSource for voice communication is returned
     * on each call.
     */
    @SuppressLint("InlinedApi")
    @Override
    public RecordSource getSecondaryMicrophoneRecordSource() {
        return new RecordSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }
}
