/*
 * Configures the shared button test for the back key: name, description, icons, details image,
 * instruction text, key-count text and an extra device-specific instruction. All key handling
 * comes from the parent button test.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Only the back key code and text resources are changed from the parent button test.
 */
public class BackButtonTest extends ButtonTest {

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BACK_BUTTON;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor =
                DeviceDescriptorManager.getInstance()
                        .getDeviceDescriptor();

        setName(R.string.back_button_test_label);
        setDescription(R.string.back_button_test_description);

        setIconImage(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_back_button.png"));

        setThumbnail(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_back_button.png"));

        setDetailsImage("images/test_panels/back_button_test.png");

        // The extra instruction comes from the device descriptor, so its content depends on the
        // device configuration.
        extraMessage = deviceDescriptor.getBackButtonTestSpecialInstruction();
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public int getKeyCode() {
        return KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.back_button_test_instruction_dialog;
    }

    /**
     * Supplies the back-specific count text instead of the parent's default.
     */
    @Override
    public String getKeyPressCountString() {
        return getContext().getString( R.string.back_button_test_key_count);
    }
}
