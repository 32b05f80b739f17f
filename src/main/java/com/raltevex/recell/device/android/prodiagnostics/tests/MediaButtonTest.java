/*
 * Runs the headset Play/Pause check as a chain of named states on top of ButtonTest, shown in
 * ButtonTestActivity. setup disables the test and registers a headset plug receiver with the
 * ProDiagnostics context. The first state polls that receiver until a headset with a microphone is
 * present. The button-wait state then enables the test and keeps polling, updating the key-press
 * tracking on each tick. Both polling steps read the receiver's view of the headset, and teardown
 * unregisters it.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

/**
 * Test that involves the Play/Pause button available on some headsets.
 */
public class MediaButtonTest extends ButtonTest {

    /**
     * Created and registered in setup and unregistered in teardown. Both polling states read it
     * without a null check, so setup has to run before the first state.
     */
    public HeadsetPlugBroadcastReceiver headsetPlugReceiver;

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ButtonTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug");
    }

    /**
     * The media key code comes from the device descriptor, so it can differ per device. onKeyDown
     * and onKeyUp accept only events whose code matches it.
     */
    @Override
    public int getKeyCode() {
        return DeviceDescriptorManager.getInstance().getDeviceDescriptor().getMediaButtonTestKeyCode();
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.media_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.HEADSET_MEDIA_BUTTON;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.media_button_test_label);
        setDescription(R.string.media_button_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_media_button.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_media_button.png"));
        setDetailsImage("images/test_panels/media_button_test.png");
    }

    /**
     * Waits until a headset with a microphone is plugged in, re-checking periodically.
     */
    public TestState isHeadsetPlug() {
        // Both conditions must hold to move on. Otherwise the results text says which one is
        // missing, and the check repeats as a timer state (250) until it passes, with no give-up
        // path here.
        if (headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) {
            return new TestState(this, "WAIT_MEDIA_BUTTON_PRESS", "waitButtonPress");
        } else {
            if (!headsetPlugReceiver.isHeadsetConnected()) {
                setResults(getContext().getString(R.string.headset_plug_test_description));
            } else if (!headsetPlugReceiver.isMicrophoneSupported()) {
                setResults(getContext().getString(R.string.headset_over_headphones_required_description));
            }
            return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug", 250);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return keyCode == getKeyCode();
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return keyCode == getKeyCode();
    }

    @Override
    public void setup() {
        super.setup();
        // Starts disabled so the test is not enabled while it only waits for a headset;
        // waitButtonPress turns it on.
        setEnabled(false);

        headsetPlugReceiver = new HeadsetPlugBroadcastReceiver();

        ProDiagnostics.getInstance().getContext().registerReceiver(headsetPlugReceiver, headsetPlugReceiver.getIntentFilter());
    }

    @Override
    public void teardown() {
        ProDiagnostics.getInstance().getContext().unregisterReceiver(headsetPlugReceiver);
    }

    /**
     * The test becomes enabled here since we are now actively waiting for a user
     * generated event - aka a button press.
     */
    public TestState waitButtonPress() {
        setEnabled(true);

        // Each tick updates the inherited key-press tracking and reschedules itself (100). If the
        // headset is removed, or no longer reports a microphone, after this point, the test fails
        // and null is returned, giving no next state.
        if (headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) {
            updateKeyPress();

            return new TimerTestState(this, "WAIT_MEDIA_BUTTON_PRESS", "waitButtonPress", 100);
        } else {
            setResults(getContext().getString(R.string.headset_test_failure_result));
            setSystemResult(TestResult.TestExecutionResult.FAIL);

            return null;
        }
    }
}
