/*
 * Sets up the button test base for one hardware key: the key code to watch, the key-count text,
 * the test type, and the label, description and images applied in init.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class ActiveButtonTest extends ButtonTest {
    public static final int KEYCODE_ACTIVE = 238;
    public static final int KEYCODE_ACTIVE_LOLLIPOP = 275;

    @Override
    public int getKeyCode() {
        // Chooses the key code by platform level: SDK 21 and above use 275, earlier releases 238.
        return Build.VERSION.SDK_INT >= 21 ? KEYCODE_ACTIVE_LOLLIPOP : KEYCODE_ACTIVE;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.active_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.ACTIVE_BUTTON;
    }

    /**
     * Runs the base init first, then replaces its name, description and images with this button's
     * resources.
     */
    @Override
    public void init() {
        super.init();
        DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.active_button_test_label);
        setDescription(R.string.active_button_test_press_key);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setDetailsImage("images/test_panels/active_button_test.png");
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
