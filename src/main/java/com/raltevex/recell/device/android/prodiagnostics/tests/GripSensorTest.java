/*
 * Runs the grip sensor check: init loads the grip sensor entries from the device descriptor, setup
 * registers one listener per entry with the Android SensorManager, and teardown unregisters them
 * and clears each entry's passed flag. getFirstRunState relies on setup having run, since
 * sensorMissing is set only there. The first state fails at once when a sensor could not be found
 * or none are listed; otherwise it schedules readGripSensor after 500 ms. readGripSensor renders
 * each entry's status as HTML and sets a PASS result once every entry has passed, rescheduling
 * itself either way.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GripSensorListener;

public class GripSensorTest extends Test {
	public DeviceDescriptor descriptor;
	/**
	 * Set in setup when a listed sensor id has no default sensor; read by getFirstRunState to fail
	 * the test.
	 */
	public boolean sensorMissing;
	public List<DeviceDescriptor.GripSensor> gripSensors;
	/**
	 * Holds each listener registered in setup so teardown can unregister exactly those.
	 */
	public List<SensorEventListener> listeners;

	public GripSensorTest() {
	}

	/**
	 * Appends the instructions, two line breaks, then one line per sensor numbered from 1, e.g.
	 * "Grip Sensor #2: " plus a status label; returns the same builder it was given.
	 */
	public StringBuilder buildGripSensorString(StringBuilder str) {
		str.append(getContext().getString(R.string.grip_sensor_test_instructions));
		str.append("<br>");
		str.append("<br>");
		int gripIndex= 1;
		for (DeviceDescriptor.GripSensor gripSensor : gripSensors) {
			str.append("Grip Sensor #" + Integer.toString(gripIndex) + ":");
			// A value above zero selects the released label; zero or negative selects hold.
			if (gripSensor.getValue() > 0) {
				str.append(" ");
				str.append(getContext().getString(R.string.grip_sensor_test_status_released));
				if (gripSensor.isPassed())
				{
					str.append(" - ");
					str.append(getContext().getString(R.string.pass_html));
				}
				str.append("<br>");
			}
			else {
				str.append(" ");
				str.append(getContext().getString(R.string.grip_sensor_test_status_hold));
				if (gripSensor.isPassed())
				{
					str.append(" - ");
					str.append(getContext().getString(R.string.pass_html));
				}
				str.append("<br>");
			}
			gripIndex++;
		}
		return(str);
	}

	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return BasicTestActivity.class;
	}

	@Override
	public TestState getFirstRunState() {
		// An empty list must fail here because isPassed would otherwise return true with nothing
		// tested.
		if (sensorMissing || gripSensors == null || gripSensors.isEmpty()) {
            setResults(getContext().getString(R.string.grip_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		}
		// The string argument names readGripSensor as the method to run when the timer fires.
		return new TimerTestState(GripSensorTest.this, "READ_GRIP_SENSOR_VALUE", "readGripSensor", 500);
	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}

		@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.GRIP_SENSOR;
	}

	@Override
	public void init() {
		super.init();

		descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.grip_sensor_test_label);
		setDescription(R.string.grip_sensor_test_description);
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_grip_sensor.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_grip_sensor.png"));
		setDetailsImage("images/test_panels/grip_sensor_test.png");
		// Both lists are created here, so setup and teardown depend on init having run first.
		gripSensors = descriptor.getGripSensors();
		listeners = new ArrayList<SensorEventListener>();
	}

	@Override
	public boolean isImageAutoRotate() {
		return false;
	}

	@Override
	public boolean isSubjective() {
		return false;
	}

	/**
	 * True only if every entry has passed; an empty list yields true, which getFirstRunState
	 * prevents.
	 */
	public boolean isPassed() {
		for (DeviceDescriptor.GripSensor gripSensor : gripSensors) {
			if (!gripSensor.isPassed()) {
				return false;
			}
		}
		return true;
	}

	// Refreshes the status text and keeps polling every 250 ms
	public TestState readGripSensor() {
		StringBuilder str = buildGripSensorString(new StringBuilder());
		// PASS is set but polling continues, so the display keeps updating.
		if (isPassed()) {
			setSystemResult(TestResult.TestExecutionResult.PASS);
			str.append("<br>");
			setResults(str.toString());
			return new TimerTestState(GripSensorTest.this, "READ_GRIP_SENSOR_VALUE", "readGripSensor", 250);
		}
		else {
			setResults(str.toString());
			return new TimerTestState(GripSensorTest.this, "READ_GRIP_SENSOR_VALUE", "readGripSensor", 250);			
		}
	}

	@Override
	public void setup() {
		super.setup();
		SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			for (DeviceDescriptor.GripSensor gripSensor : gripSensors) {
				// Each descriptor entry's id is passed as the sensor type to getDefaultSensor.
				Sensor gripSensorMeter = sensorManager.getDefaultSensor(gripSensor.getId());
				// A missing sensor does not stop the loop; the remaining sensors are still
				// registered.
				if (gripSensorMeter != null)
				{
					GripSensorListener listener = new GripSensorListener(GripSensorTest.this, gripSensor);
					sensorManager.registerListener(listener, gripSensorMeter, SensorManager.SENSOR_DELAY_NORMAL);
					listeners.add(listener);
				}
				else {
					logger.log(Logger.Level.ERROR, "Could not find sensor with id " + gripSensor.getId());
					sensorMissing = true;
				}
			}
		}
		else {
			// Nothing is registered in this case and sensorMissing stays false.
			logger.log(Logger.Level.ERROR, "Sensor manager is null");			
		}
	}

	@Override
	public void teardown() {
		SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			for (SensorEventListener listener : listeners) {
				sensorManager.unregisterListener(listener);
			}
		}
		// Resets the flags so a later run starts with every sensor unpassed.
		for (DeviceDescriptor.GripSensor gripSensor : gripSensors) {
			gripSensor.setPassed(false);
		}
	}
}
