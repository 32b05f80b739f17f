/*
 * Adapts SimpleSensorTest to the barometric sensor. It supplies Sensor.TYPE_PRESSURE, a display
 * format, a timeout read from the device descriptor, a sample count of five, and a lower and upper
 * limit. init sets the limits to 800 and 1200 directly. setSensorLowerLimit and
 * setSensorUpperLimit store only one hundredth of what they are given.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Sensor;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class PressureSensorTest extends SimpleSensorTest {

    public float lowerLimit;
    public float upperLimit;
    /**
     * Loaded in init; getSensorTimeout reads from it, so init must run before the timeout is asked
     * for.
     */
    public DeviceDescriptor descriptor;

    @Override
    public String getSensorFormat() {
        return getContext().getString(R.string.pressure_sensor_test_display_value);
    }

    @Override
    public float getSensorLowerLimit() {
        return lowerLimit;
    }

    @Override
    public long getSensorTimeout() {
        return descriptor.getPressureSensorValueTimeout();
    }

    @Override
    public float getSensorUpperLimit() {
        return upperLimit;
    }

    @Override
    public int getNumberOfSampleToAverage() {
        // Value handed to SimpleSensorTest as the number of samples to average.
        return 5;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.PRESSURE_SENSOR;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_PRESSURE;
    }

    @Override
    public void setSensorLowerLimit(float limit) {
        // Divides by 100 before storing, so a limit of 95000 is kept as 950.
        lowerLimit = limit / 100;
    }

    @Override
    public void setSensorUpperLimit(float limit) {
        // Same scaling as the lower limit: 110000 is kept as 1100.
        upperLimit = limit / 100;
    }

    @Override
    public void init() {
        super.init();
        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.pressure_sensor_test_label);
        setDescription(R.string.pressure_sensor_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_pressure_sensor.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_pressure_sensor.png"));
        setDetailsImage("images/test_panels/pressure_sensor_test.png");
        // These defaults are stored without the division that the setters apply.
        lowerLimit = 800;
        upperLimit = 1200;
    }
}
