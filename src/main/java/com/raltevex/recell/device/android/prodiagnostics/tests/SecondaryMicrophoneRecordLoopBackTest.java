/*
 * Adapts the record-loopback self-test to the secondary microphone. The device descriptor supplies
 * the record source. The pass message names the receiver speaker and the secondary microphone. The
 * tone resources depend on agcAvailable, and the test is disabled when the device lists the manual
 * secondary-mic test.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.TargetApi;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SecondaryMicrophoneRecordLoopBackTest extends RecordLoopBackTest {
    public DeviceDescriptor deviceDescriptor;

    @Override
    public String formatPassResultsString(int freq1, int freq2, double thd_n) {
        // Fills the shared pass template with the receiver speaker label, the secondary microphone
        // name, both frequencies and the thd_n value, in that order.
        return String.format(getContext().getString(R.string.record_loopback_test_results_pass),
                getContext().getString(R.string.receiver_speaker_test_label), getContext().getString(R.string.secondary_microphone), freq1, freq2, thd_n);
    }

    @Override
    public RecordSource getRecordSource() {
        return deviceDescriptor.getSecondaryMicrophoneRecordSource();
    }

    @Override
    public Test.TestSupport getTestSupport() {
        // When the descriptor lists the manual secondary-mic test, this self-test reports
        // DISABLED. Before init has loaded the descriptor, the parent's answer is used.
        if (deviceDescriptor != null && deviceDescriptor.getTestTypes().contains(TestTypes.TestType.MICROPHONE_2_MANUAL)) {
            return Test.TestSupport.DISABLED;
        }
        return super.getTestSupport();
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MICROPHONE_2_SELFTEST;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.secondary_microphone_self_test_label);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setDetailsImage("images/test_panels/secondary_microphone_record_test.png");
        // Turns off the loudspeaker so playback does not use it during the loopback.
        setLoudspeaker(false);
    }

    @Override
    public void initAudioSettings() {
        super.initAudioSettings();
        // Replaces the parent's analysis resources with one of two pairs of raw audio files,
        // chosen by agcAvailable, which the parent's initAudioSettings call sets.
        if (agcAvailable) {
            analysisSettings.setResourceIDs(new int[]{R.raw.twothousandfivehundredhertzm4a, R.raw.onethousandfivehundredhertzm4a});
        } else {
            analysisSettings.setResourceIDs(new int[]{R.raw.twothousandfivehundredlong, R.raw.onethousandfivehundredlongm4a});
        }
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean supportsOperatorAuditTesting() {
        return true;
    }
}
