/*
 * Adapts the shared sensor-test base to the ambient temperature sensor. Each reading is checked
 * against integer limits, while the timeout and the value display format come from the device
 * descriptor and string resources. init must run before getSensorTimeout, because init is where
 * deviceDescriptor is fetched.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.hardware.Sensor;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * Ambient temperature sensor test; pass range comes from lowerLimit and upperLimit, which init
 * sets to -40 and 85 (degrees Celsius) and the setters can change.
 */
public class TemperatureSensorTest extends SimpleSensorTest {
	
	/**
	 * Held as int, so a float limit passed to either setter loses its fraction before it reaches
	 * getSensorLowerLimit or getSensorUpperLimit.
	 */
	public int lowerLimit;
	public int upperLimit;
	public DeviceDescriptor deviceDescriptor;
	
	@Override
	public int getNumberOfSampleToAverage() {
		// A count of one means each reading is judged alone rather than averaged with others.
		return 1;
	}

	@SuppressLint("InlinedApi")
	@Override
	public int getSensorType() {
		return Sensor.TYPE_AMBIENT_TEMPERATURE;
	}

	@Override
	public float getSensorLowerLimit() {
		return lowerLimit;
	}

	@Override
	public float getSensorUpperLimit() {
		return upperLimit;
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.TEMPERATURE_SENSOR;
	}
	
	@Override
	public void init() {
		super.init();
		deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.temperature_sensor_test_label);
		setDescription(R.string.temperature_sensor_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_temperature_sensor.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_temperature_sensor.png"));
		setDetailsImage("images/test_panels/temperature_sensor_test.png");
		lowerLimit = -40;
		upperLimit = 85;
	}

	@Override
	public long getSensorTimeout() {
		// Reads deviceDescriptor, which only init assigns.
		return deviceDescriptor.getTemperatureSensorValueTimeout();
	}

	@Override
	public String getSensorFormat() {
		return getContext().getString(R.string.temperature_sensor_test_display_value);
	}

	@Override
	public void setSensorLowerLimit(float limit) {
		// The cast truncates toward zero, so 84.9 becomes 84 and -40.7 becomes -40, which narrows
		// the pass range at both ends.
		lowerLimit = (int) limit;
	}

	@Override
	public void setSensorUpperLimit(float limit) {
		upperLimit = (int) limit;
	}

}
