/*
 * Common base for volume-key tests. setup fetches the AudioManager and teardown drops it.
 * onKeyDown and onKeyUp return true only for the volume up and volume down keys. waitHeadsetUnplug
 * polls every 250 ms while a wired headset is plugged in, showing the unplug description and an
 * image picked by headset position. Once unplugged, it calls the setTestDescription hook to
 * restore the subclass's own description and moves to updateKeyPress.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;

public abstract class VolumeButtonTest extends ButtonTest {
    public AudioManager audioManager;

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.VOLUME_BUTTON;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setup() {
        super.setup();
        // A null manager is only logged here; waitHeadsetUnplug later dereferences it without a
        // check.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            logger.log(Logger.Level.ERROR, "Audio manager is null");
        }
    }

    @Override
    public void teardown() {
        if (audioManager != null) {
            audioManager = null;
        }
    }

    public TestState waitHeadsetUnplug() {
        TestState state = null;
        // Needs audioManager set by setup.
        if (audioManager.isWiredHeadsetOn()) {
            DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
            setDescription(R.string.headset_unplug_test_description);
            // Any other headset position keeps whichever panel image was already set.
            switch (deviceDescriptor.getHeadsetPosition()) {
                case TOP:
                    setDetailsImage("images/test_panels/headset_unplug_test.png");
                    break;
                case BOTTOM:
                    setDetailsImage("images/test_panels/headset_unplug_test_bottom.png");
                    break;
                default:
                    break;
            }
            // Clears any key-count text while the unplug instruction is shown.
            setResults("");
            state = new TimerTestState(this, "WAIT_HEADSET_UNPLUG", "waitHeadsetUnplug", 250);
        } else {
            // Restores the description and image that the headset branch replaced, then resumes
            // key-press polling.
            setTestDescription();
            state = new TimerTestState(this, "UPDATE_KEY_PRESS", "updateKeyPress", 250);
        }
        return state;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // True only for volume up and volume down; every other key code gives false.
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
    }

    /**
     * Empty by default; subclasses override it to set their own description and panel image.
     */
    public void setTestDescription() {

    }
}
