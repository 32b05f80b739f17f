/*
 * Reuses MenuButtonTest for a Menu key test with its own test type, description and key-count
 * text. It keeps the parent's Menu key code, label, images, activity and fixed image orientation.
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

public class MenuLongButtonTest extends MenuButtonTest {

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ButtonTestActivity.class;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.menu_long_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MENU_LONG_BUTTON;
    }

    @Override
    public void init() {
        // The parent's init already sets the same name and images. Of the values set here, only
        // the description differs, and it replaces the parent's because it is set after
        // super.init.
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        
        setName(R.string.menu_button_test_label);
        setDescription(R.string.menu_long_button_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_menu_button.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_menu_button.png"));
        setDetailsImage("images/test_panels/menu_button_test.png");
    }

    /**
     * Nothing in this class checks how long the key is held; the key code is the same Menu code as
     * the parent's.
     */
    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_MENU;
    }

}
