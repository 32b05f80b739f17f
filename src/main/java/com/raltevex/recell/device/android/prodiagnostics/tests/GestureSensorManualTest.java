/*
 * Declares a manual gesture-sensor entry on DisplayMessageTest that supplies only identity and
 * artwork: test type, support, label, description, icons and one details panel. All run behaviour
 * is left to the superclass. It reuses the label and description strings of GestureSensorTest but
 * none of its sensor logic.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class GestureSensorManualTest extends DisplayMessageTest {

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.GESTURE_SENSOR_MANUAL;
    }

    @Override
    public void init() {
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.gesture_sensor_test_label);
        setDescription(R.string.gesture_sensor_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gesture_sensor.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gesture_sensor.png"));
        // Shows panel 1, the same image GestureSensorTest uses for its right-to-left step.
        setDetailsImage("images/test_panels/gesture_sensor_1_test.png");
    }
}
