/*
 * Voice recognition test whose run consists of one state, checkConnectivity, repeated every 500
 * ms. On API 22 and later it shows a data-connection instruction while no network is active or
 * connecting, and clears the text once one is. The state never returns anything but itself, and no
 * code in this class sets a system result. init sets the name, description, icon, thumbnail and
 * panel image, and the shown lifecycle hooks do nothing beyond the superclass setup.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.VoiceRecognitionTestActivity;

public class VoiceRecognitionTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {

    public TestState checkConnectivity() {
        StringBuilder resultBuilder = new StringBuilder();
        // LOLLIPOP_MR1 is API 22. Below it the check is skipped and the results are always set to
        // an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A missing active network counts the same as one that is neither connected nor
            // connecting.
            if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                resultBuilder.append(getContext().getString(R.string.voice_recognition_test_data_instruction));
            }
        }
        // Set on every poll, so the instruction disappears once a network comes up.
        setResults(resultBuilder.toString());
        // Reschedules itself with no exit condition.
        return new TimerTestState(this, "CHECK_CONNECTIVITY", "checkConnectivity", 500);
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return VoiceRecognitionTestActivity.class;
    }

    @Override
    public String getButtonString() {
        return getContext().getString(R.string.start);
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "CHECK_CONNECTIVITY", "checkConnectivity");
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.VOICE_RECOGNITION;
    }

    @Override
    public void init() {
        super.init();

        // The descriptor supplies the icon and thumbnail drawables from file paths.
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.voice_recognition_test_label);
        setDescription(R.string.voice_recognition_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setDetailsImage("images/test_panels/main_microphone_record_test.png");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void setup() {
        super.setup();
    }

    @Override
    public void teardown() {
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }
}
