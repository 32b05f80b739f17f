/*
 * Runs a headset button check that passes on volume-up or media-previous presses from a wired
 * headset that has a microphone. The run starts in isHeadsetPlug, which re-queues itself through a
 * 250 timer state until the plug receiver reports a headset with a microphone, then hands over to
 * waitButtonPress. That state turns on key counting, may start a silent looping sound, and
 * re-queues itself through a 100 timer state. setup must register the receiver before either state
 * reads it, and teardown unregisters it and releases the player.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;

/**
 * This class will perform the headset volume up buttons test for specific devices,
 */
public class HeadsetVolumeUpButtonTest extends VolumeButtonTest {
    /**
     * Created lazily, once, by waitButtonPress and released only in teardown.
     */
    public MediaPlayer mediaPlayer;
    public DeviceDescriptor deviceDescriptor;
    /**
     * Built and registered in setup; both polling states read its connected and microphone flags.
     */
    public HeadsetPlugBroadcastReceiver headsetPlugReceiver;


    public TestState waitButtonPress() {
        setEnabled(true);
        // If the headset is unplugged during the wait, the test ends as FAIL and returning null
        // stops the state chain.
        if (headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) {
            // The null check keeps repeated polls from creating a second player.
            if (deviceDescriptor.needSoundForHeadsetVolumeButtons() && mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.stereo);
                if (mediaPlayer != null) {
                    // Zero volume on both channels keeps the loop silent; if create returns null,
                    // the test goes on without sound.
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            }
            updateKeyPress();
            return new TimerTestState(this, "WAIT_MEDIA_BUTTON_PRESS", "waitButtonPress", 100);
        } else {
            setResults(getContext().getString(R.string.headset_test_failure_result));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }
    }

    /**
     * Checks if the the headset has been plugged in.
     * Determines if the headset supports a microphone.
     *
     * @return The next test state
     */
    public TestState isHeadsetPlug() {
        if (headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) {
            return new TestState(this, "WAIT_MEDIA_BUTTON_PRESS", "waitButtonPress");
        } else {
            // The result text tells apart a missing headset from a headset without a microphone,
            // which only happens when the headset is connected.
            if (!headsetPlugReceiver.isHeadsetConnected()) {
                setResults(getContext().getString(R.string.headset_plug_test_description));
            }else if(!headsetPlugReceiver.isMicrophoneSupported()) {
                setResults(getContext().getString(R.string.headset_over_headphones_required_description));
            }

            // Neither case fails the test; it keeps polling until a suitable headset appears.
            return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug", 250);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // The check uses <= so that a matching key is still claimed when the count equals the
        // target, e.g. targetCount 3 with three presses counted, but only while the result is
        // INCOMPLETE.
        return (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS)       //if is a volume up or a media button previous
                && keyPressCount <= targetCount
                && getSystemResult() == TestResult.TestExecutionResult.INCOMPLETE;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS)       //if is a volume up or a media button previous
                && keyPressCount <= targetCount
                && getSystemResult() == TestResult.TestExecutionResult.INCOMPLETE;
    }

    @Override
    public boolean onKeyPress(int keyCode) {
        if (enabled) {
            // Ignored codes are consumed without touching lastKeyCode or either counter.
            if (getIgnoredKeyCodes().contains(keyCode)) {
                return true;
            }

            lastKeyCode = keyCode;
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                // Once the target is reached, further matching presses fall through and return
                // false without being counted.
                if (keyPressCount < targetCount) {
                    keyPressCount++;
                    return true;
                }
            } else {
                // Any other key counts as a wrong press but is not consumed.
                wrongKeyPressCount++;
            }
        }
        return false;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_VOLUME_UP;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.volume_up_button_test_key_count);
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        this.setName(R.string.headset_volume_up_button_test_label);
        this.setDescription(R.string.headset_volume_up_button_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_media_button.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_media_button.png"));
        setDetailsImage("images/test_panels/headset_volume_up_test.png");
    }

    @Override
    public void setup() {
        super.setup();

        // Counting stays off until waitButtonPress turns it on, so presses made before a headset
        // is detected are not counted.
        setEnabled(false);
        headsetPlugReceiver = new HeadsetPlugBroadcastReceiver();
        ProDiagnostics.getInstance().getContext().registerReceiver(headsetPlugReceiver, headsetPlugReceiver.getIntentFilter());
    }

    @Override
    public void teardown() {
        // Matches the registration in setup; this assumes setup ran.
        ProDiagnostics.getInstance().getContext().unregisterReceiver(headsetPlugReceiver);

        if (mediaPlayer != null) {
            // stop can throw IllegalStateException depending on the player's state; it is logged
            // so that release still runs.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ex) {
                logger.log(Logger.Level.ERROR, ex);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.HEADSET_VOLUME_BUTTON;
    }

    @Override
    public TestState getFirstRunState() {
        // Every run begins with the plug check and not the button wait.
        return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug");
    }
}
