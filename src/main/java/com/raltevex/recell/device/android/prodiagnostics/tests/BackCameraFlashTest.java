/*
 * Reuses the back camera test for a flash check. It changes the name, icons, details image and
 * test type, and shows flash instructions as the results once setup runs.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Only the name, images, test type and setup text differ from the back camera parent.
 */
public class BackCameraFlashTest extends BackCameraTest {

    @Override
    public void init() {

        super.init();

        DeviceDescriptor deviceDescriptor =
                DeviceDescriptorManager.getInstance()
                .getDeviceDescriptor();

        setName(R.string.back_camera_flash_test_label);
        setIconImage(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_flash.png"));
        setThumbnail(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_flash.png"));

        setDetailsImage("images/test_panels/flash_test.png");
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.FLASH;
    }

    @Override
    public void setup() {
        super.setup();

        // Set after super.setup, so these instructions are the results text when setup returns.
        setResults(getContext().getString(R.string.back_camera_flash_test_instructions));
    }
}
