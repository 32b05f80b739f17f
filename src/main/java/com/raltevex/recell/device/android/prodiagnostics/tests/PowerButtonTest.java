/*
 * Configures the generic ButtonTest flow for the power key. It names ButtonTestActivity as the
 * screen, KEYCODE_POWER as the key and power-button strings for the instruction dialog and press
 * count. init also chooses between two descriptions based on the device maker and the Android API
 * level.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.os.Build;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

public class PowerButtonTest extends ButtonTest {

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ButtonTestActivity.class;
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.power_button_test_instruction_dialog;
    }

    @Override
    public String getKeyPressCountString(){
        return getContext().getString(R.string.power_button_test_key_count);
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.POWER_BUTTON;
    }

    @Override
    public void init() {
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.power_button_test_label);

        String deviceManufacturer = deviceDescriptor.getDeviceManufacturer();

        // LGE devices from API 21 and every device from API 28 get the lock/unlock description.
        // For example, LGE on API 23 or any maker on API 29 takes this branch. Another maker on
        // API 26 gets the plain description.
        if ((deviceManufacturer.equalsIgnoreCase("LGE") && (Build.VERSION.SDK_INT >= 21)) || Build.VERSION.SDK_INT >= 28){
            setDescription(R.string.power_button_test_description_lock_unlock);
        } else {
            setDescription(R.string.power_button_test_description);
        }

        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_power_button.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_power_button.png"));
        setDetailsImage("images/test_panels/power_button_test.png");
    }


    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public int getKeyCode() {
        // Tells ButtonTest which key this test is about; the press-count text comes from
        // getKeyPressCountString.
        return KeyEvent.KEYCODE_POWER;
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }
}
