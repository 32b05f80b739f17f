/*
 * Configures the shared button test for the home key: it supplies the key code, name, description,
 * images and dialog and count strings from resources, reports itself as enabled and able to run in
 * the background, and lists the app-switch key among the ignored codes.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeButtonTest extends ButtonTest {

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.home_button_test_instruction_dialog;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.home_button_test_key_count);
    }

    @Override
    public void init() {
        // The name, description and images are set after super.init, so these values stand even if
        // the parent sets its own.
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        this.setName(R.string.home_button_test_label);
        this.setDescription(R.string.home_button_test_description);
        this.setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_home_button.png"));
        this.setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_home_button.png"));
        this.setDetailsImage("images/test_panels/home_button_test.png");
    }


    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ButtonTestActivity.class;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.HOME_BUTTON;
    }

    @Override
    public int getKeyCode() {
        // Home is the target key this subclass hands to ButtonTest.
        return KeyEvent.KEYCODE_HOME;
    }

    /*
     * Key codes to ignore: 'KEYCODE_APP_SWITCH', or
     * '0xbb' decimal 187.
     */
    @SuppressLint("InlinedApi")
    @Override
    public List<Integer> getIgnoredKeyCodes() {
        // A new one-element list is built on each call, so a caller that changes it does not
        // affect later calls.
        List<Integer> ignoredKeyList = new ArrayList<Integer>();
        ignoredKeyList.add(KeyEvent.KEYCODE_APP_SWITCH);
        return ignoredKeyList;
    }
}
