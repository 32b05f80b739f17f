/*
 * Reads the magnetic-field sensor and steps through six axis directions. Each direction needs an
 * averaged reading of the right sign, at least the device threshold and no smaller than the other
 * two axes combined, held for stableTimeNanos. setup builds six MagnetoAxis records whose
 * nextState strings chain the direction methods in an order that depends on orientation, and
 * getFirstRunState enters that chain. Each direction method sets currentAxis, then
 * waitForTargetReach and monitorAxis poll the averages and accumulate hold time, and
 * waitForIntetrenceToGo takes over while any axis exceeds the interference threshold. The last
 * direction hands over to magnetoVerificationCompleted, which records PASS.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

import java.util.Map;
import java.util.Set;

public class MagnetometerTest extends MotionSensorBaseTest {

	/**
	 * Set in init; monitorAxis and waitForIntetrenceToGo take both the magnetic threshold and the
	 * interference threshold from it, so polling must not start before init.
	 */
	public DeviceDescriptor deviceDescriptor;
	/**
	 * Last X/Y/Z string written to the log; monitorAxis logs again only when the truncated
	 * readings change, so steady readings add no new log lines.
	 */
	public String lastLoggedValues;
	public MagnetoAxis positiveXAxis;
	public MagnetoAxis negativeXAxis;
	public MagnetoAxis positiveYAxis;
	public MagnetoAxis negativeYAxis;
	public MagnetoAxis positiveZAxis;
	public MagnetoAxis negativeZAxis;

	/**
	 * Direction now being checked, assigned by each direction method and read by monitorAxis,
	 * waitForTargetReach and waitForIntetrenceToGo, so it must be set before any of those run.
	 */
	public MagnetoAxis currentAxis;
	/**
	 * Hold time accumulated only while every check passes for the current direction; reset to 0 on
	 * a failed check, on interference and when a direction passes.
	 */
	public long stableElapsedNanos;
	/**
	 * System.nanoTime of the previous sample, the base for the next elapsed increment; every path
	 * through monitorAxis re-takes it, so time spent failing or waiting is never added to the
	 * hold.
	 */
	public long lastSampleNanos;
	/**
	 * Vibration length in milliseconds played when a direction passes; the vibrateTimeInMs
	 * argument replaces it.
	 */
	public long vibrateTimeInMs = 250;
	public Vibrator vibrator;

	/**
	 * Per-direction switches set through setArgument; a disabled direction is not monitored and
	 * jumps straight to its nextState.
	 */
	public boolean positiveXEnabled = true;
	public boolean negativeXEnabled = true;

	public boolean positiveYEnabled = true;
	public boolean negativeYEnabled = true;

	public boolean positiveZEnabled = true;
	public boolean negativeZEnabled = true;



	/**
	 * Required hold time, 3 s by default; waitStableTimeInMs replaces it, e.g. 2000 ms becomes
	 * 2,000,000,000 ns.
	 */
	public long stableTimeNanos = 3000000000L;

	/**
	 * Judges one averaged sample for the current direction and returns the next state.
	 * Interference on any axis exits at once. Otherwise the sample passes when the current axis
	 * meets the signed threshold and its magnitude is at least the sum of the other two
	 * magnitudes. For positive X with threshold 30, X=40, Y=10, Z=-20 passes because the sum is
	 * 30, while Z=-35 fails because the sum of 45 exceeds 40.
	 */
	public final TestState monitorAxis() {
		TestState testState;
		Map<Axis, Float> sensorValues = getSensorAverageValues();
		Axis currentAxisValue = currentAxis.getCurrentAxis();
		float axisAverageValue = sensorValues.get(currentAxisValue);

		StringBuilder resultString = new StringBuilder();
		resultString.append(currentAxis.getInstructionString());

		boolean interferenceControl = true;
		boolean axisControl = false;

		// intValue truncates toward zero, so 12.9 shows as 12 and -12.9 as -12.
		String sensorValuesLogString = "X :" + sensorValues.get(Axis.X).intValue()
				+ " - Y :" + sensorValues.get(Axis.Y).intValue()
				+ " - Z :" + sensorValues.get(Axis.Z).intValue();

		if (!sensorValuesLogString.equals(lastLoggedValues)) {
			Log.i("AccelerometerTest", sensorValuesLogString);
			lastLoggedValues = sensorValuesLogString;
		}

		float sensorValuesTotal = 0.0f;

		for (Axis key : sensorValues.keySet()) {
			float sensorValue = sensorValues.get(key);
			
			// Checking interference thresholds for all axis.
			if (Math.abs(sensorValue) > deviceDescriptor.getMagneticInterferenceThreshold()) {
				// Swaps the result text and details image for the interference message;
				// waitForTargetReach puts the direction image back later.
				setResults(resultString.append("<br><br>").append(getContext().getString(R.string.magnetometer_test_magnetic_interference)).toString());

				setDetailsImage("images/test_panels/magnetometer_interference.png");
				interferenceControl = false;
				// Dropping the accumulated hold means the full stableTimeNanos must be held again
				// after the interference clears.
				stableElapsedNanos = 0;
				lastSampleNanos = System.nanoTime();
				testState = new TimerTestState(this, "WAIT_FOR_INTERFERENCE_TO_CLEAR", "waitForIntetrenceToGo", 42);
				return testState;
			}
			
			// Only the current axis is tested for sign and threshold; each of the other axes only
			// adds its absolute value to sensorValuesTotal.
			if (key == currentAxisValue) {
				// Checking if current axis is in range.
				if (MagnetoAxis.isPositive(currentAxis)) {
					// For a negative direction the threshold is mirrored: with a threshold of 30,
					// only readings of -30 or lower count.
					axisControl = (axisAverageValue >= deviceDescriptor.getMagneticThreshold());
				} else {
					axisControl = (axisAverageValue <= -deviceDescriptor.getMagneticThreshold());
				}
			} else {
				// Adding other axis to total value.
				sensorValuesTotal += Math.abs(sensorValue);
			}
		}

		// Checking if other axis value are smaller the current's.
		boolean axisValueControl = (Math.abs(axisAverageValue) >= sensorValuesTotal);

		// Time since the previous sample is added only while every check holds, so the hold has to
		// be continuous.
		if (interferenceControl && axisValueControl && axisControl) {
			// holding in axis position long enough for the test to pass.

			stableElapsedNanos += System.nanoTime() - lastSampleNanos;
			lastSampleNanos = System.nanoTime();

			resultString.append("<br><br>");
			resultString.append(getContext().getString(R.string.magnetometer_test_hold_target));
			resultString.append(" ");
			// Remaining seconds are integer-divided and then increased by one. With 3 s required
			// and 0.5 s held, 2.5e9 / 1e9 gives 2, so 3 is shown; with 2.2 s held it shows 1.
			resultString.append((((stableTimeNanos - stableElapsedNanos) / 1000000000L) + 1));
			resultString.append(" ");
			resultString.append(getContext().getString(R.string.seconds));

			// On reaching the hold time the timer is cleared for the next direction. The device
			// vibrates only if a vibrator service was obtained, and control moves to the method
			// named by currentAxis's nextState.
			if (stableElapsedNanos >= stableTimeNanos) {
				stableElapsedNanos = 0;
				setResults(resultString.toString());

				if (vibrator != null) {
					vibrator.vibrate(vibrateTimeInMs);
				}

				notifyAverageObservers();
				testState = new TimerTestState(this, "STABLE_TIME_REACHED_MOVING_NEXT_STATE", currentAxis.getNextState(), 42);
			} else {
				setResults(resultString.toString());
				notifyAverageObservers();
				testState = new TimerTestState(this, "RIGHT_AXIS_WAITING_STABLE_TIME", "waitForTargetReach", 42);
			}
			
		} else {
			// Any failed check restarts the hold from zero and rebases the sample clock, so the
			// failing gap is not added later.
			stableElapsedNanos = 0;
			lastSampleNanos = System.nanoTime();
			setResults(resultString.toString());
			notifyAverageObservers();
			testState = new TimerTestState(this, "WAIT_FOR_CORRECT_VALUE", "waitForTargetReach", 42);
		}

		return testState;
	}

	/**
	 * Enters the chain at the method that matches the order setup built: getPositiveX in normal
	 * portrait and getNegativeX otherwise. Either order visits all six directions once before
	 * magnetoVerificationCompleted.
	 */
	@Override
	public TestState getFirstRunState() {

		if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL)
			return new TimerTestState(this, "REFRESH_MAGNETO_VALUE", "getPositiveX", 100);
		else
			return new TimerTestState(this, "REFRESH_MAGNETO_VALUE", "getNegativeX", 100);
	}

	@Override
	public boolean doesRunInBackground() {
		return true;
	}

	@Override
	public int getInstructionDialogMessage() {
		return R.string.magnetometer_test_instruction_dialog;
	}

	/**
	 * Makes negative X the current direction. The image path is stored even when the direction is
	 * skipped, but the instruction string is set only when it is enabled. A skipped direction
	 * moves to its nextState without any timing.
	 */
	public TestState getNegativeX() {
		currentAxis = negativeXAxis;
		currentAxis.setImagePath("images/test_panels/magnetometer_x_negative.png");

		if (negativeXEnabled) {
			setDetailsImage(currentAxis.getImagePath());
			currentAxis.setInstructionString(getContext().getString(R.string.magnetometer_test_x_negative_instructions));

			return new TestState(this, "MONITOR_VALUES", "waitForTargetReach");
		} else {
			// The log label comes from MagnetoAxis.toString: the axis value in upper case followed
			// by Positive or Negative.
			logger.log(Logger.Level.INFO, "Skipping axis " + currentAxis.toString());
			return new TestState(this, "AXIS_SKIPPED_MOVING_NEXT_STATE", currentAxis.getNextState());
		}
	}

	/**
	 * Same flow as getNegativeX, for negative Y.
	 */
	public TestState getNegativeY() {
		currentAxis = negativeYAxis;
		currentAxis.setImagePath("images/test_panels/magnetometer_y_negative.png");

		if (negativeYEnabled) {
			setDetailsImage(currentAxis.getImagePath());
			currentAxis.setInstructionString(getContext().getString(R.string.magnetometer_test_y_negative_instructions));

			return new TestState(this, "MONITOR_VALUES", "waitForTargetReach");
		} else {
			logger.log(Logger.Level.INFO, "Skipping axis " + currentAxis.toString());
			return new TestState(this, "AXIS_SKIPPED_MOVING_NEXT_STATE", currentAxis.getNextState());
		}
	}

	/**
	 * Same flow as getNegativeX, for negative Z; in both orders its nextState is
	 * magnetoVerificationCompleted.
	 */
	public TestState getNegativeZ() {
		currentAxis = negativeZAxis;
		currentAxis.setImagePath("images/test_panels/magnetometer_z_negative.png");

		if (negativeZEnabled) {
			setDetailsImage(currentAxis.getImagePath());
			currentAxis.setInstructionString(getContext().getString(R.string.magnetometer_test_z_negative_instructions));

			return new TestState(this, "MONITOR_VALUES", "waitForTargetReach");
		} else {
			logger.log(Logger.Level.INFO, "Skipping axis " + currentAxis.toString());
			return new TestState(this, "AXIS_SKIPPED_MOVING_NEXT_STATE", currentAxis.getNextState());
		}
	}

	/**
	 * Hold progress as a percentage of stableTimeNanos; the two divisions by 1000 cancel, so 1.5 s
	 * of 3 s gives 50. Values at or below 0 and at or above 100 are both reported as 0.
	 */
	@Override
	public float getPercentageCompleted() {
		float percentageCompleted = (((float) stableElapsedNanos / 1000f) / ((float) stableTimeNanos / 1000.0f)) * 100;

		if(percentageCompleted>0 && percentageCompleted<100){
			return percentageCompleted;
		}else{
			return 0;
		}
	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}

	/**
	 * Same flow as getNegativeX, for positive X.
	 */
	public TestState getPositiveX() {
		currentAxis = positiveXAxis;
		currentAxis.setImagePath("images/test_panels/magnetometer_x_positive.png");

		if (positiveXEnabled) {
			setDetailsImage(currentAxis.getImagePath());
			currentAxis.setInstructionString(getContext().getString(R.string.magnetometer_test_x_positive_instructions));

			return new TestState(this, "MONITOR_VALUES", "waitForTargetReach");
		} else {
			logger.log(Logger.Level.INFO, "Skipping axis " + currentAxis.toString());
			return new TestState(this, "AXIS_SKIPPED_MOVING_NEXT_STATE", currentAxis.getNextState());
		}
	}

	/**
	 * Same flow as getNegativeX, for positive Y.
	 */
	public TestState getPositiveY() {
		currentAxis = positiveYAxis;
		currentAxis.setImagePath("images/test_panels/magnetometer_y_positive.png");

		if (positiveYEnabled) {
			setDetailsImage(currentAxis.getImagePath());
			currentAxis.setInstructionString(getContext().getString(R.string.magnetometer_test_y_positive_instructions));

			return new TestState(this, "MONITOR_VALUES", "waitForTargetReach");
		} else {
			logger.log(Logger.Level.INFO, "Skipping axis " + currentAxis.toString());
			return new TestState(this, "AXIS_SKIPPED_MOVING_NEXT_STATE", currentAxis.getNextState());
		}
	}

	/**
	 * Same flow as getNegativeX, for positive Z.
	 */
	public TestState getPositiveZ() {
		currentAxis = positiveZAxis;
		currentAxis.setImagePath("images/test_panels/magnetometer_z_positive.png");

		if (positiveZEnabled) {
			setDetailsImage(currentAxis.getImagePath());
			currentAxis.setInstructionString(getContext().getString(R.string.magnetometer_test_z_positive_instructions));

			return new TestState(this, "MONITOR_VALUES", "waitForTargetReach");
		} else {
			logger.log(Logger.Level.INFO, "Skipping axis " + currentAxis.toString());
			return new TestState(this, "AXIS_SKIPPED_MOVING_NEXT_STATE", currentAxis.getNextState());
		}
	}

	@Override
	public int getSensorType() {
		// Sensor.TYPE_MAGNETIC_FIELD
		return 2;
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.MAGNETOMETER_SENSOR;
	}

	/**
	 * After the base init, loads the device descriptor that supplies the thresholds and the icon
	 * drawables.
	 */
	@Override
	public void init() {
		super.init();
		deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.magnetometer_test_label);
		setDescription(R.string.magnetometer_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_magnetometer.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_magnetometer.png"));
	}

	@Override
	public boolean isImageAutoRotate() {
		return false;
	}

	@Override
	public boolean isSubjective() {
		return false;
	}

	@Override
	public boolean isOrientationLocked() {
		return true;
	}

	/**
	 * Final state of the chain: records PASS with the completion text and returns null as the next
	 * state.
	 */
	public TestState magnetoVerificationCompleted() {
		String resultString = getContext().getString(R.string.magnetometer_test_completed);
		String passString = getContext().getString(R.string.pass_html);
		setSystemResult(TestResult.TestExecutionResult.PASS);
		setResults(resultString + " - " + passString);
		return null;
	}

	/**
	 * Shows the truncated averages and getMaximumRange and reschedules itself, so once entered it
	 * repeats without ever advancing the direction chain.
	 */
	public TestState refreshMagnetoValue() {
		Map<Axis, Float> sensorValues = getSensorAverageValues();
		String resultString;
		resultString = "X : " + sensorValues.get(Axis.X).intValue()
				+ "<br>Y : " + sensorValues.get(Axis.Y).intValue()
				+ "<br>Z : " + sensorValues.get(Axis.Z).intValue()
				+ "<br><br>" + getMaximumRange();
		setResults(resultString);

		return new TimerTestState(this, "REFRESH_MAGNETO_VALUE", "refreshMagnetoValue", 100);
	}

	/**
	 * Handles the seven arguments this test knows and passes any other to the base class.
	 * waitStableTimeInMs is multiplied by a long literal, so the product is computed in long and
	 * does not overflow int for large millisecond values.
	 */
	@Override
	public boolean setArgument(Argument argument) {

		if (argument.equals("waitStableTimeInMs")) {
			stableTimeNanos = (Argument.getIntegerValue(argument.getValue()) * 1000000L);
			return true;

		} else if (argument.equals("testPositiveXAxis")) {
			positiveXEnabled = Argument.getBooleanValue(argument.getValue());
			return true;

		} else if (argument.equals("testNegativeXAxis")) {
			negativeXEnabled = Argument.getBooleanValue(argument.getValue());
			return true;

		} else if (argument.equals("testPositiveYAxis")) {
			positiveYEnabled = Argument.getBooleanValue(argument.getValue());
			return true;

		} else if (argument.equals("testNegativeYAxis")) {
			negativeYEnabled = Argument.getBooleanValue(argument.getValue());
			return true;

		} else if (argument.equals("testPositiveZAxis")) {
			positiveZEnabled = Argument.getBooleanValue(argument.getValue());
			return true;

		} else if (argument.equals("testNegativeZAxis")) {
			negativeZEnabled = Argument.getBooleanValue(argument.getValue());
			return true;

		} else if (argument.equals("vibrateTimeInMs")) {
			vibrateTimeInMs = (Argument.getIntegerValue(argument.getValue()));
			return true;
		}

		return super.setArgument(argument);
	}

	/**
	 * Builds the direction records for the current orientation. Normal portrait runs +X, +Y, -X,
	 * -Y, +Z, -Z, and any other orientation runs -X, -Y, +X, +Y, +Z, -Z. Each nextState string
	 * must name a method of this class.
	 */
	@Override
	public void setup() {
		super.setup();

		if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
			positiveXAxis = new MagnetoAxis("getPositiveY", Axis.X, true);
			positiveYAxis = new MagnetoAxis("getNegativeX", Axis.Y, true);
			negativeXAxis = new MagnetoAxis("getNegativeY", Axis.X, false);
			negativeYAxis = new MagnetoAxis("getPositiveZ", Axis.Y, false);
			positiveZAxis = new MagnetoAxis("getNegativeZ", Axis.Z, true);
			negativeZAxis = new MagnetoAxis("magnetoVerificationCompleted", Axis.Z, false);

		} else {
			negativeXAxis = new MagnetoAxis("getNegativeY", Axis.X, false);
			negativeYAxis = new MagnetoAxis("getPositiveX", Axis.Y, false);
			positiveXAxis = new MagnetoAxis("getPositiveY", Axis.X, true);
			positiveYAxis = new MagnetoAxis("getPositiveZ", Axis.Y, true);
			positiveZAxis = new MagnetoAxis("getNegativeZ", Axis.Z, true);
			negativeZAxis = new MagnetoAxis("magnetoVerificationCompleted", Axis.Z, false);
		}

		// Starts the hold timer at zero, with the clock based at setup time.
		stableElapsedNanos = 0;
		lastSampleNanos = System.nanoTime();
		// getSystemService can return null when no vibrator exists; monitorAxis checks for that
		// before vibrating.
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Shows the interference message with the current readings and reschedules itself while any
	 * axis magnitude exceeds the interference threshold. Once all three are within it, monitoring
	 * resumes through waitForTargetReach; monitorAxis already cleared the hold timer when the
	 * interference began.
	 */
	public TestState waitForIntetrenceToGo() {

		Map<Axis, Float> sensorValues = getSensorAverageValues();

		StringBuilder resultString = new StringBuilder();
		resultString.append(currentAxis.getInstructionString());
		resultString.append("<br>");
		resultString.append("X :" + sensorValues.get(Axis.X).intValue());
		resultString.append("     Y :" + sensorValues.get(Axis.Y).intValue());
		resultString.append("     Z :" + sensorValues.get(Axis.Z).intValue());
		resultString.append("<br><br>");
		resultString.append(getContext().getString(R.string.magnetometer_test_magnetic_interference));

		setResults(resultString.toString());

		for (Axis key : sensorValues.keySet()) {
			float sensorValue = sensorValues.get(key);

			// Checking interference threshold.
			if (Math.abs(sensorValue) > deviceDescriptor.getMagneticInterferenceThreshold()) {
				return new TimerTestState(this, "WAIT_FOR_INTERFERENCE_TO_CLEAR", "waitForIntetrenceToGo", 42);
			}
		}
		return new TimerTestState(this, "WAIT_FOR_CORRECT_VALUE", "waitForTargetReach", 42);
	}

	public TestState waitForTargetReach() {
		// Restores the direction image, which monitorAxis may have replaced with the interference
		// image.
		setDetailsImage(currentAxis.getImagePath());

		return monitorAxis();
	}

	// Internal Class
	public static class MagnetoAxis {

		/**
		 * Per-direction record holding the axis, its required sign and the method name to run
		 * after it, plus the image path and instruction text set when the direction is entered.
		 */
		public String nextState;
		public String imagePath;
		public String instructionString;
		public Axis axis;
		public boolean positive;

		public MagnetoAxis(String nextState, Axis axis, boolean positive) {
			this.nextState = nextState;
			this.positive = positive;
			this.axis = axis;
		}

		static public boolean isPositive(MagnetoAxis axis) {
			return axis.positive;
		}

		public Axis getCurrentAxis() {
			return axis;
		}

		public String getImagePath() {
			return imagePath;
		}


		public String getInstructionString() {
			return instructionString;
		}

		public String getNextState() {
			return nextState;
		}

		public boolean getPositiveValue() {
			return positive;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setInstructionString(String instructionString) {
			this.instructionString = instructionString;
		}

		/**
		 * Builds the label from the axis value in upper case plus Positive or Negative; the lint
		 * suppression covers the toUpperCase call that takes no locale.
		 */
		@SuppressLint("DefaultLocale")
        @Override
		public String toString() {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(getCurrentAxis().getValue().toUpperCase());
			stringBuilder.append(" ");

			if (getPositiveValue()) {
				stringBuilder.append("Positive");
			} else
				stringBuilder.append("Negative");

			return stringBuilder.toString();
		}
	}
}
