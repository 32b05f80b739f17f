/*
 * Configures a ButtonTest for the hardware Menu key, shown in ButtonTestActivity, with
 * Menu-specific label, description, images and key-count text, and with image auto-rotation turned
 * off.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

public class MenuButtonTest extends ButtonTest {

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ButtonTestActivity.class;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.menu_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MENU_BUTTON;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        
        setName(R.string.menu_button_test_label);
        setDescription(R.string.menu_button_test_description);
        // Icon and thumbnail load the same asset through the device descriptor, while the details
        // image is passed as a path.
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_menu_button.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_menu_button.png"));
        setDetailsImage("images/test_panels/menu_button_test.png");
    }

    /**
     * Fixed at KeyEvent.KEYCODE_MENU, unlike the media button test, which reads its key code from
     * the device descriptor.
     */
    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_MENU;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
