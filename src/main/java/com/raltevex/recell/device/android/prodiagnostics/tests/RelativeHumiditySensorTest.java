/*
 * Supplies the relative humidity details that SimpleSensorTest needs: the sensor type, a timeout
 * taken from the device descriptor, a single sample, the display format and the accepted value
 * range. init must run first, because it loads the descriptor that getSensorTimeout reads and sets
 * the default range of 0 to 100.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.hardware.Sensor;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class RelativeHumiditySensorTest extends SimpleSensorTest {
	/**
	 * The descriptor for the device we're running on.
	 */
	public DeviceDescriptor descriptor;
	/**
	 * The lower limit of the expected sensor value range.
	 */
	public float sensorLowerLimit;
	/**
	 * The upper limit of the expected sensor value range.
	 */
	public float sensorUpperLimit;
	
	/**
	 * The annotation silences the lint warning about inlining a sensor constant that newer API
	 * levels define.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public int getSensorType() {
		return Sensor.TYPE_RELATIVE_HUMIDITY;
	}
	
	@Override
	public long getSensorTimeout() {
		// The descriptor field is null until init has run, so calling this earlier throws a
		// NullPointerException.
		return descriptor.getRelativeHumiditySensorValueTimeout();
	}

	@Override
	public int getNumberOfSampleToAverage() {
		return 1;
	}
	
	@Override
	public String getSensorFormat() {
		return getContext().getString(R.string.relative_humidity_sensor_test_display_value);
	}
	
	@Override
	public void setSensorLowerLimit(float value) {
		sensorLowerLimit = value;
	}
	
	@Override
	public void setSensorUpperLimit(float value) {
		sensorUpperLimit = value;
	}
	
	@Override
	public float getSensorLowerLimit() {
		return sensorLowerLimit;
	}
	
	@Override
	public float getSensorUpperLimit() {
		return sensorUpperLimit;
	}

	/**
	 * Create a RelativeHumiditySensorTest object.
	 */
	public RelativeHumiditySensorTest() {
		
	}
	
	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.HUMIDITY_SENSOR;
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public void init() {
		super.init();
		// The descriptor is kept in a field so that getSensorTimeout can read the timeout later
		// without looking it up again.
		descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.relative_humidity_sensor_test_label);
		setDescription(R.string.relative_humidity_sensor_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_relative_humidity_sensor.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_relative_humidity_sensor.png"));
		setDetailsImage("images/test_panels/relative_humidity_sensor_test.png");
		/*
		 * Default limits.
		 */
		sensorLowerLimit = 0.0f;
		// The range 0 to 100 covers the whole percentage scale of relative humidity. Because init
		// writes both limits, any value set through the setters before init is overwritten.
		sensorUpperLimit = 100.0f;
	}
}
