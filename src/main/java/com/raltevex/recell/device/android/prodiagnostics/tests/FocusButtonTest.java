/*
 * Counts presses of the camera focus key, but a focus press followed by a camera key press is not
 * counted. onKeyPress holds each focus press as pending. updateKeyPress counts a pending press
 * once it has stayed pending for more than 250 ms, and a second focus press also counts the one
 * before it. Counting stops at the target.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class FocusButtonTest extends ButtonTest {

    /**
     * A focus press that has been seen but not yet counted; lastPressTime holds its
     * System.nanoTime stamp, or -1 when no press is pending.
     */
    public boolean pressPending = false;
    public long lastPressTime;

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.focus_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.FOCUS_BUTTON;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.focus_button_test_label);
        setDescription(R.string.focus_button_test_press_key);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_camera.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_camera.png"));
        setDetailsImage("images/test_panels/camera_button_test.png");
    }

    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_FOCUS;
    }

    @Override
    public boolean onKeyPress(int keyCode) {
        if(enabled) {
            if(getIgnoredKeyCodes().contains(keyCode)){
                return true;
            }

            // A camera key arriving while a focus press is pending drops that press, so a
            // half-press followed by a full press counts nothing. Unless ignored, the camera key
            // itself still adds to wrongKeyPressCount.
            if(pressPending && keyCode == KeyEvent.KEYCODE_CAMERA) {
                pressPending = false;
                lastPressTime = -1;
            }

            lastKeyCode = keyCode;

            if(keyCode == getKeyCode()) {
                // Example: a focus press at 0 ms and another at 100 ms count the first press on
                // the second event, and updateKeyPress counts the second after 250 ms. Once the
                // target is reached, focus presses return false and add nothing.
                if(keyPressCount < targetCount) {
                    if(pressPending) {
                        keyPressCount++;
                    }
                    pressPending = true;
                    lastPressTime = System.nanoTime();
                    return true;
                }
            } else {
                wrongKeyPressCount++;
            }
        }
        return false;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    public TestState updateKeyPress() {

        // 250000000 ns is 250 ms, so a lone focus press is counted on the first poll after that
        // time has passed.
        if(pressPending && (System.nanoTime() - lastPressTime) > 250000000) {
            pressPending = false;
            lastPressTime = -1;

            if(keyPressCount < targetCount) {
                keyPressCount++;
            }
        }
        return super.updateKeyPress();
    }
}
