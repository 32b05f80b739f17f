/*
 * Runs a Hall-sensor check as a chain of test states that share the started flag and the
 * hallSensors list. getFirstRunState fails at once when the descriptor lists no sensors, and falls
 * back to manual confirmation when any sensor path cannot be read. Otherwise it re-polls itself
 * every 500 ms until onStart sets started. From then on, displayResults reads every sensor through
 * a cat process every 100 ms, latches each sensor that reads "CLOSE", and reports PASS once all
 * are latched. init loads the descriptor and setup fetches the sensor list from it, so both must
 * run before getFirstRunState.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.ModelNumber;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HallSensorTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class HallSensorTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {

	/**
	 * Assigned in init; setup reads it, so setup depends on init having run first.
	 */
	public DeviceDescriptor deviceDescriptor;
	/**
	 * Loaded from the descriptor on every setup; each element carries its own path and passed
	 * flag.
	 */
	public List<DeviceDescriptor.HallSensor> hallSensors;

	/**
	 * Set only by onStart and reset to false in both init and setup, so every run waits for a
	 * fresh start press.
	 */
	public boolean started = false;

	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return HallSensorTestActivity.class;
	}

	@Override
	public String getButtonString() {
		return getContext().getString(R.string.start);
	}

	@Override public void onStart() {
		started = true;
	}

	@Override
	public TestState getFirstRunState() {

		// An empty list means there is nothing to read, so the test fails, the start button is
		// disabled and no next state is returned.
		if (hallSensors.isEmpty()) {
			setStartButtonState(false);
			setResults(getContext().getString(R.string.hall_ic_test_not_found));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		}

		// A null read on any one sensor switches the whole test to manual mode: the start button
		// is hidden and the operator confirms through the enabled controls.
		if (!canReadHallSensors(hallSensors)) {
			String initialResults = getContext().getString(R.string.hall_ic_manual_test_instructions);
			String confirmResults = getContext().getString(R.string.test_confirm_pass_repeat);

			setStartButtonVisibility(View.GONE);
			setControlsEnabled(true);
			setResults(initialResults + "<br><br>" + confirmResults);
			return null;

		}

		// Until started is true, the instructions stay on screen and this same state is
		// rescheduled every 500 ms.
		if (started) {
			return new TestState(this, "DISPLAY_RESULTS", "displayResults");
		}

		setResults(getContext().getString(R.string.hall_ic_test_instructions));

		return new TimerTestState(this, "GET_FIRST_RUN_STATE", "getFirstRunState", 500);

	}

	/**
	 * Stops at the first sensor that reads null; an empty list yields true, which is why
	 * getFirstRunState tests for emptiness first.
	 */
	public boolean canReadHallSensors(List<DeviceDescriptor.HallSensor> hallSensors){
		for (DeviceDescriptor.HallSensor sensor : hallSensors) {
			if (readSensorValue(sensor) == null) {
				return false;
			}
		}
		return true;
	}

	public TestState displayResults() {

		boolean allSensorsPassed = true;
		StringBuffer sb = new StringBuffer();
		for (DeviceDescriptor.HallSensor sensor : hallSensors) {
			String value = readSensorValue(sensor);

			// Passing is latched on the sensor object and this method never clears it, so a sensor
			// has to read "CLOSE" only once, even if later reads differ.
			if("CLOSE".equals(value)){
				sensor.setPassed(true);
			}

			// Sensors are numbered from 1 by list position, so the second entry is labelled with
			// 2, followed by the raw value it read (which may be null).
			sb.append(String.format(getContext().getString(R.string.hall_ic_test_status), hallSensors.indexOf(sensor) + 1) + " " + value);

			if (sensor.isPassed()) {
				sb.append(" - ");
				sb.append(getContext().getString(R.string.pass_html));
			} else {
				// Any sensor that is not yet latched keeps the overall result open and the start
				// button enabled.
				allSensorsPassed = false;
			}

			sb.append("<br>");
			sb.append("<br>");

		}
		setResults(sb.toString());

		if (allSensorsPassed) {
			setStartButtonState(false);
			setSystemResult(TestResult.TestExecutionResult.PASS);
		} else {
			setStartButtonState(true);
		}

		// The state reschedules itself every 100 ms whatever the outcome, so the displayed values
		// keep refreshing even after PASS.
		return new TimerTestState(this, "DISPLAY_RESULTS", "displayResults", 100);
	}

	// Reads the first line of the sensor's path; null when it cannot be read.
	public final String readSensorValue(DeviceDescriptor.HallSensor sensor) {

		String retVal = null;

		BufferedReader br = null;
		Process p = null;
		try {
			// The value comes from a separate cat process on the descriptor's path rather than
			// from opening the file directly, and its output is read through a 1024-character
			// buffer.
			p = Runtime.getRuntime().exec("cat " + sensor.getPath());

			br = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);

			// readLine returns null when the process prints nothing, which canReadHallSensors
			// treats as unreadable.
			retVal = br.readLine();
			br.close();
		} catch (IOException e) {
			logger.log(Logger.Level.ERROR, e);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ioe) {
				logger.log(Logger.Level.ERROR, ioe.getMessage());
			}

			// The child process is destroyed on every path, whether or not the read succeeded.
			if (p != null) {
				p.destroy();
			}
		}

		return retVal;
	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}

	@Override
	public TestSupport getTestSupport() {
		// Only one specific carrier constant disables the test; a null descriptor leaves it
		// enabled.
		if (deviceDescriptor != null && deviceDescriptor.getCarrierFromModelNumber() == ModelNumber.Carriers.VERIZON) {
			return TestSupport.DISABLED;
		}

		return TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.HALL_IC;
	}

	@Override
	public void init() {
		super.init();

		deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.hall_ic_test_label);
		setDescription(R.string.hall_ic_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_hall_sensor.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_hall_sensor.png"));

		setDetailsImage("images/test_panels/hall_sensor_test.png");

		started = false;
		setStartButtonState(true);

	}

	@Override
	public void setup() {
		super.setup();
		hallSensors = deviceDescriptor.getHallSensors();

		started = false;
		setStartButtonState(true);
	}

	@Override
	public void teardown() {
	}

	@Override
	public boolean isOrientationLocked() {
		return true;
	}

	@Override public boolean isSubjective() {
		return false;
	}

	public List<DeviceDescriptor.HallSensor> getHallSensors() {
		return hallSensors;
	}

	@Override public boolean doesRunInBackground() {
		return true;
	}

}
