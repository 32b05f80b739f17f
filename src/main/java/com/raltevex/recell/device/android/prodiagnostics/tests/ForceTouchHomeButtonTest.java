/*
 * Counts home-key presses through the shared button-test counting, with its own activity, labels
 * and panels. It ignores the app-switch key, locks the orientation and reports that it runs in the
 * background.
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
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ForceTouchHomeButtonActivity;

import java.util.ArrayList;
import java.util.List;

public class ForceTouchHomeButtonTest extends ButtonTest {

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ForceTouchHomeButtonActivity.class;
    }

    /**
     * Builds a fresh list on each call that holds only the app-switch key, replacing whatever the
     * superclass ignores. The annotation suppresses the lint warning about inlining that newer-API
     * constant.
     */
    @SuppressLint("InlinedApi")
    @Override
    public List<Integer> getIgnoredKeyCodes() {
        List<Integer> ignoredKeyCodes = new ArrayList<>();
        ignoredKeyCodes.add(KeyEvent.KEYCODE_APP_SWITCH);

        return ignoredKeyCodes;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.force_touch_home_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.FORCE_TOUCH_HOME_BUTTON;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.force_touch_home_button_test_label);
        setDescription(R.string.force_touch_home_button_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_home_button.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_home_button.png"));
        setDetailsImage("images/test_panels/home_button_test.png");
    }

    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_HOME;
    }

    /**
     * Keeps the screen orientation fixed during this test; isImageAutoRotate below separately
     * keeps the panel image from rotating.
     */
    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void runTest() {
        super.runTest();
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
