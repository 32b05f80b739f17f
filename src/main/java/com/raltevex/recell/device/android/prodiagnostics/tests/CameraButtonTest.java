/*
 * Camera-key version of ButtonTest: it passes once KEYCODE_CAMERA has been pressed the configured
 * number of times, ignores the camera focus key, and supplies its own icon, texts and count
 * message.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import java.util.ArrayList;
import java.util.List;

public class CameraButtonTest extends ButtonTest {

    @Override
    public List<Integer> getIgnoredKeyCodes() {
        List<Integer> ignoredKeyCodes = new ArrayList<>();
        ignoredKeyCodes.add(KeyEvent.KEYCODE_FOCUS);

        return ignoredKeyCodes;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.camera_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.CAMERA_BUTTON;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor dd = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.camera_button_test_label);
        setDescription(R.string.camera_button_test_press_key);
        setIconImage(dd.getFileDrawable("images/test_icons/test_icon_camera.png"));
        setThumbnail(dd.getFileDrawable("images/test_icons/test_icon_camera.png"));
        setDetailsImage("images/test_panels/camera_button_test.png");
    }

    /**
     * The code that ButtonTest's onKeyDown, onKeyUp and onKeyPress compare every key event
     * against.
     */
    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_CAMERA;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
