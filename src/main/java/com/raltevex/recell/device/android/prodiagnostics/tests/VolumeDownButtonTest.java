/*
 * Volume-down key variant of the volume button test: the key code and count label, a name and
 * icons set in init, and a description and panel image chosen by where the device's volume buttons
 * sit. setTestDescription runs at init and again from waitHeadsetUnplug once a headset is removed.
 * updateKeyPress replaces the superclass's next state with a headset-unplug wait whenever
 * headsetRequired is set.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;

public class VolumeDownButtonTest extends VolumeButtonTest {
    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_VOLUME_DOWN;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.volume_down_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.volume_down_button_test_label);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_volume_down.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_volume_down.png"));

        // Sets the description and panel at init, so they are in place before any state runs.
        setTestDescription();
    }

    @Override
    public void setTestDescription() {
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setDescription(R.string.volume_down_button_test_description);
        // Picks the panel from the descriptor's volume-button position.
        switch (deviceDescriptor.getVolumeButtonsPosition()) {
            case LEFT:
                setDetailsImage("images/test_panels/volume_down_button_test_left.png");
                break;
            case RIGHT:
                setDetailsImage("images/test_panels/volume_down_button_test_right.png");
                break;
            case RIGHT_REVERSE:
                setDetailsImage("images/test_panels/volume_up_button_test_right.png");
                break;
            case BACK:
                setDetailsImage("images/test_panels/volume_down_button_test_back.png");
                break;
            // Other positions keep the current image.
            default:
                break;
        }
    }

    @Override
    public TestState updateKeyPress() {
        TestState nextState = super.updateKeyPress();

        // When headsetRequired is true, the superclass result is discarded. The test then goes to
        // waitHeadsetUnplug, which returns to updateKeyPress once no headset is detected, so the
        // two states alternate while the flag stays set.
        if (headsetRequired) {
            nextState = new TimerTestState(this, "WAIT_HEADSET_UNPLUG", "waitHeadsetUnplug", 250);
        }
        return nextState;
    }
}
