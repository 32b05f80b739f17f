/*
 * Configures a ButtonTest for the mute key. It supplies KEYCODE_VOLUME_MUTE as the key to watch,
 * the mute press-count text and the MUTE_BUTTON test type, and init sets the name, description and
 * images. Key detection and counting come from ButtonTest.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class MuteButtonTest extends ButtonTest {
    @Override
    public int getKeyCode() {
        // The key code that the ButtonTest base listens for.
        return KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.mute_button_test_key_count);
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MUTE_BUTTON;
    }

    @Override
    public TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public void init() {
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.mute_button_test_label);
        setDescription(R.string.mute_button_test_press_key);
        // Icon and thumbnail reuse the volume-down image file. Only the details panel uses a
        // mute-specific image.
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_volume_down.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_volume_down.png"));
        setDetailsImage("images/test_panels/mute_button_test.png");
    }

}
