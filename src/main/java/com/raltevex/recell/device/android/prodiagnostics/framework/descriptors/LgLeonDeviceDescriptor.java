/*
 * Describes the LG Leon phone, sold under a T-Mobile model string, for the diagnostics framework.
 * The constructor adds tests to the PhoneDeviceDescriptor base set and registers the model string.
 * The overrides give fixed hardware answers, system property keys and a recording source for the
 * second microphone.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.media.MediaRecorder;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class LgLeonDeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String TMOBILE = "LG-H345";

    /**
     * Constructor
     *
     * @param descriptor
     * @param context
     */
    public LgLeonDeviceDescriptor(DeviceDescriptor descriptor, final Context context) {
        // Must come first; the calls after it add to the test set the superclass has built.
        super(descriptor, context);

        addTestType(TestType.INTERNAL_STORAGE);
        addTestType(TestType.SD_CARD);
        // Here MICROPHONE_1 is not removed before the loopback tests are added, unlike the
        // K-series descriptors, so anything the base set holds for it stays.
        addTestType(TestType.MICROPHONE_1_LOOPBACK);
        addTestType(TestType.MICROPHONE_2_LOOPBACK);

        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);

        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        modelNumbers.add(new ModelNumber(TMOBILE, ModelNumber.Carriers.TMOBILE, ModelSupport.SUPPORTED));
    }

    @Override
    public boolean hasNavigationBar() {
        return true;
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
    public VolumeButtonsPosition getVolumeButtonsPosition() {
        return VolumeButtonsPosition.BACK;
    }

    @Override
    public String getCommercialName() {
        return "Leon";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getPath() {
        return "lg_leon";
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        // Returns null, so reading the software number must handle a missing location.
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
    public RecordSource getSecondaryMicrophoneRecordSource() {
        // Records the second microphone from Android's voice communication audio source instead of
        // the superclass's choice; a new RecordSource is built on each call.
        return new RecordSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }
}
