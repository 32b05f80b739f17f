/*
 * Runs a combined accelerometer and gyroscope check as one test. It drives two embedded sub-tests
 * built in init and delegates each step to them. The order of steps comes from the device
 * descriptor's motion sensor sequence, and nextStepState walks that sequence with sequenceIndex.
 * Each step method polls its sub-test: while the sub-test still reports the same step as pending,
 * the method re-queues itself on a TimerTestState, and otherwise it moves on. runSteps can end the
 * gyroscope part early by jumping straight to displayResults, which records a pass and ends the
 * chain. The required order is init, then setArgument calls, then setup, then the first run state.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.hardware.Sensor;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MotionSensorTestActivity;

import java.util.List;

import unnamed.MotionAccelerometerTest;
import unnamed.MotionGyroscopeTest;

public class MotionSensorTest extends MotionSensorBaseTest {

    /**
     * Argument names that setArgument accepts.
     */
    public static final String STEPS_ARGUMENT_NAME = "runSteps";
    public static final String ROTATION_COMPLETED_THRESHOLD_ARGUMENT_NAME = "rotationCompletedThreshold";

    public DeviceDescriptor deviceDescriptor;
    public AccelerometerTest accelerometerTest;
    public GyroscopeTest gyroscopeTest;
    /**
     * Limits the gyroscope part to 1 to 3 rotation steps. init sets the default of 3, and
     * setArgument clamps other values into that range.
     */
    public int  runSteps;
    /**
     * Whether gyroscope calibration has been taken in the current run; setup resets it.
     */
    public boolean calibrated;
    public float rotationCompletedThreshold;
    /**
     * Shared with the embedded sub-tests through the static accessors. Accelerometer steps display
     * it while they wait for their target.
     */
    public String resultText = "";
    /**
     * Holds a Sensor.TYPE_* constant and stays 0 until the first step runs. getPercentageCompleted
     * uses it to choose which sub-test to ask.
     */
    public int activeSensor;
    /**
     * Loaded from the device descriptor in init. Each entry's functionName must match a method of
     * this class.
     */
    public List<MotionSensorTestSteps> testSequence;
    /**
     * Position of the next step that nextStepState will hand out.
     */
    public int sequenceIndex;

    /**
     * For each step, name() is used as the state name and functionName is the method of this class
     * that runs it.
     */
    public enum MotionSensorTestSteps {
        WAIT_FOR_FIRST_GYRO_VALUES("waitForFirstGyroValues"),
        WAIT_NEGATIVE_Z_TARGET("waitNegativeZTarget"),
        COUNTER_CLOCKWISE_X_ROTATION("counterclockwiseXRotation"),
        COUNTER_CLOCKWISE_X_ROTATION_FOR_LANDSCAPE("counterclockwiseXRotationForLandscape"),
        WAIT_NEGATIVE_Y_TARGET("waitNegativeYTarget"),
        WAIT_POSITIVE_Y_TARGET("waitPositiveYTarget"),
        CLOCKWISE_Z_ROTATION("clockwiseZRotation"),
        WAIT_POSITIVE_X_TARGET("waitPositiveXTarget"),
        COUNTER_CLOCKWISE_Y_ROTATION("counterclockwiseYRotation"),
        CLOCKWISE_Y_ROTATION("clockwiseYRotation"),
        WAIT_KEEP_DEVICE_FLAT("keepDeviceFlat"),
        DISPLAY_RESULTS("displayResults");

        public String functionName;
        MotionSensorTestSteps(String functionName) {
            this.functionName = functionName;
        }
    }

    // Read access to the shared result text for the embedded sensor tests.
    public static String getResultText(MotionSensorTest test) {
        return test.resultText;
    }

    // Write access to the shared result text for the embedded sensor tests.
    public static String setResultText(MotionSensorTest test, String resultText) {
        test.resultText = resultText;
        return resultText;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MOTION_SENSORS;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return MotionSensorTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        // Hands out testSequence[0] and advances sequenceIndex to 1, so setup must have reset the
        // index before this call.
        return nextStepState();
    }

    @Override
    public float getPercentageCompleted() {
        // Any other activeSensor value, such as 0 before the first step, reports 0.
        float percentageCompleted = 0;
        if (activeSensor == Sensor.TYPE_ACCELEROMETER) {
            percentageCompleted = accelerometerTest.getPercentageCompleted();
        } else if (activeSensor == Sensor.TYPE_GYROSCOPE) {
            percentageCompleted = gyroscopeTest.getPercentageCompleted();
        }
        return percentageCompleted;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.motion_sensors_test_label);
        setDescription(R.string.motion_sensors_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gyroscope.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gyroscope.png"));
        // The sub-tests take this test as their owner and are initialized here, so they exist
        // before addAverageObserver fans out to them.
        accelerometerTest = new MotionAccelerometerTest(this);
        accelerometerTest.init();
        gyroscopeTest = new MotionGyroscopeTest(this);
        gyroscopeTest.init();
        // Defaults are set here, so a setArgument call made before init would be overwritten.
        runSteps = 3;
        rotationCompletedThreshold = 67.5f;
        testSequence = deviceDescriptor.getMotionSensorTestSequence();
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public int getSensorType() {
        // This composite uses no single sensor of its own. The 0 returned here is never
        // registered, because setup does not call super.setup.
        return 0;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void setup() {
        // super.setup is not called, so this object registers no sensor and creates none of its
        // own averagers or last values. All sensor work happens in the sub-tests.
        sequenceIndex = 0;
        calibrated = false;
        accelerometerTest.setup();
        gyroscopeTest.setup();
        // Both stability times are passed as 1000000000L; the sub-tests decide the unit.
        accelerometerTest.setStableTimeElapse(1000000000L);
        accelerometerTest.setPersistentResult(getContext().getString(R.string.accelerometer_test_instructions));
        gyroscopeTest.setMaxValueDeltaOnCalibration(0.15f);
        // The threshold reaches the gyroscope only here, so a threshold argument must be set
        // before setup to take effect.
        gyroscopeTest.setRotationCompletedThreshold(rotationCompletedThreshold);
        gyroscopeTest.setPhoneSteadyTime(1000000000L);
    }

    @Override
    public void teardown() {
        accelerometerTest.teardown();
        gyroscopeTest.teardown();
    }

    @Override
    public void addAverageObserver(AverageObserver observer) {
        // Also registers the observer with both sub-tests, so it receives averages from whichever
        // sub-test notifies. Removal mirrors this.
        super.addAverageObserver(observer);
        accelerometerTest.addAverageObserver(observer);
        gyroscopeTest.addAverageObserver(observer);
    }


    @Override
    public void removeAverageObserver(AverageObserver observer) {
        super.removeAverageObserver(observer);
        accelerometerTest.removeAverageObserver(observer);
        gyroscopeTest.removeAverageObserver(observer);
    }

    @Override
    public boolean setArgument(Argument argument) {

        // Example: a runSteps value of 5 is clamped to 3 and a value of 0 becomes 1, and either
        // way true is returned.
        if (argument.equals(STEPS_ARGUMENT_NAME)) {
            runSteps = Argument.getIntegerValue(argument.getValue());
            if (runSteps < 1) {
                runSteps = 1;
            } else if (runSteps > 3) {
                runSteps = 3;
            }
            return true;
        } else if (argument.equals(ROTATION_COMPLETED_THRESHOLD_ARGUMENT_NAME)) {
            // Read as an integer, so an argument of 90 gives 90.0. A fractional threshold such as
            // the default 67.5 can only come from init.
            rotationCompletedThreshold = Argument.getIntegerValue(argument.getValue()).intValue();
            return true;
        }
        // Any other argument name goes to the base handling.
        return super.setArgument(argument);
    }

    /**
     * Runs the same accelerometer check as waitNegativeZTarget but re-queues under
     * WAIT_KEEP_DEVICE_FLAT. That lets the sequence place a flat-device step with its own state
     * name.
     */
    public TestState keepDeviceFlat() {
        activeSensor = Sensor.TYPE_ACCELEROMETER;
        setDetailsImage("images/test_panels/accelerometer_simple_test_z_negative.png");
        TestState nextState = accelerometerTest.waitNegativeZTarget();
        // If the sub-test returns its own WAIT_NEGATIVE_Z_TARGET state, the target has not been
        // reached yet. Any other state means it has, and the sequence advances.
        if (nextState.getName().equals("WAIT_NEGATIVE_Z_TARGET")) {
            setResults(resultText);
            // Re-runs this method after the 50 timer value, with resultText kept on screen
            // meanwhile.
            nextState = new TimerTestState(this, MotionSensorTestSteps.WAIT_KEEP_DEVICE_FLAT.name(), MotionSensorTestSteps.WAIT_KEEP_DEVICE_FLAT.functionName, 50);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState waitNegativeYTarget() {
        activeSensor = Sensor.TYPE_ACCELEROMETER;
        setDetailsImage("images/test_panels/accelerometer_simple_test_y_negative.png");
        TestState nextState = accelerometerTest.waitNegativeYTarget();
        // Uses the same pending check as keepDeviceFlat, compared against the sub-test's own state
        // name for this target.
        if (nextState.getName().equals("WAIT_NEGATIVE_Y_TARGET")) {
            setResults(resultText);
            nextState = new TimerTestState(this, MotionSensorTestSteps.WAIT_NEGATIVE_Y_TARGET.name(), MotionSensorTestSteps.WAIT_NEGATIVE_Y_TARGET.functionName, 50);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState waitPositiveYTarget() {
        activeSensor = Sensor.TYPE_ACCELEROMETER;
        setDetailsImage("images/test_panels/accelerometer_simple_test_y_positive.png");
        TestState nextState = accelerometerTest.waitPositiveYTarget();
        if (nextState.getName().equals("WAIT_POSITIVE_Y_TARGET")) {
            setResults(resultText);
            nextState = new TimerTestState(this, MotionSensorTestSteps.WAIT_POSITIVE_Y_TARGET.name(), MotionSensorTestSteps.WAIT_POSITIVE_Y_TARGET.functionName, 50);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState waitPositiveXTarget() {
        activeSensor = Sensor.TYPE_ACCELEROMETER;
        setDetailsImage("images/test_panels/accelerometer_simple_test_x_positive.png");
        TestState nextState = accelerometerTest.waitPositiveXTarget();
        if (nextState.getName().equals("WAIT_POSITIVE_X_TARGET")) {
            setResults(resultText);
            nextState = new TimerTestState(this, MotionSensorTestSteps.WAIT_POSITIVE_X_TARGET.name(), MotionSensorTestSteps.WAIT_POSITIVE_X_TARGET.functionName, 50);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState waitNegativeZTarget() {
        activeSensor = Sensor.TYPE_ACCELEROMETER;
        setDetailsImage("images/test_panels/accelerometer_simple_test_z_negative.png");
        TestState nextState = accelerometerTest.waitNegativeZTarget();
        if (nextState.getName().equals("WAIT_NEGATIVE_Z_TARGET")) {
            setResults(resultText);
            nextState = new TimerTestState(this, MotionSensorTestSteps.WAIT_NEGATIVE_Z_TARGET.name(), MotionSensorTestSteps.WAIT_NEGATIVE_Z_TARGET.functionName, 50);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState waitForFirstGyroValues() {
        activeSensor = Sensor.TYPE_GYROSCOPE;
        // Shows the waiting text but sets no panel image. It polls at 250, slower than the 50 used
        // by the other steps.
        setResults(getContext().getString(R.string.gyroscope_test_waiting));
        TestState nextState = gyroscopeTest.waitForFirstGyroValues();
        if (nextState.getName().equals("WAIT_FOR_FIRST_GYRO_VALUES")) {
            nextState = new TimerTestState(this, MotionSensorTestSteps.WAIT_FOR_FIRST_GYRO_VALUES.name(), MotionSensorTestSteps.WAIT_FOR_FIRST_GYRO_VALUES.functionName, 250);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    /**
     * Takes the gyroscope's current averages as the zero reference, once per run. Later rotation
     * steps skip this because calibrated stays true until the next setup, so whichever rotation
     * step runs first takes the calibration.
     */
    public final void calibrateGyroscope() {
        if (!calibrated) {
            gyroscopeTest.setCalibration(gyroscopeTest.getSensorAverageValues());
            calibrated = true;
        }
    }

    public TestState counterclockwiseXRotation() {
        calibrateGyroscope();
        activeSensor = Sensor.TYPE_GYROSCOPE;
        setDetailsImage("images/test_panels/gyroscope_test_x_counterclockwise.png");
        setResults(getContext().getString(R.string.motion_sensors_test_rotate_1));
        TestState nextState = gyroscopeTest.counterclockwiseXRotation();
        // Gyroscope steps compare the function name rather than the state name. If the sub-test
        // still returns counterclockwiseXRotation, the rotation is not complete yet.
        if (nextState.getFunctionName().equals("counterclockwiseXRotation")) {
            nextState = new TimerTestState(this, MotionSensorTestSteps.COUNTER_CLOCKWISE_X_ROTATION.name(), MotionSensorTestSteps.COUNTER_CLOCKWISE_X_ROTATION.functionName, 50);
        } else if (runSteps == 1) {
            nextState = new TestState(this, MotionSensorTestSteps.DISPLAY_RESULTS.name(), MotionSensorTestSteps.DISPLAY_RESULTS.functionName);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState counterclockwiseXRotationForLandscape() {
        calibrateGyroscope();
        activeSensor = Sensor.TYPE_GYROSCOPE;
        setDetailsImage("images/test_panels/gyroscope_test_x_counterclockwise.png");
        // Runs the same rotation check as counterclockwiseXRotation but shows the third rotate
        // prompt and re-queues under its own step name.
        setResults(getContext().getString(R.string.motion_sensors_test_rotate_3));
        TestState nextState = gyroscopeTest.counterclockwiseXRotation();
        if (nextState.getFunctionName().equals("counterclockwiseXRotation")) {
            nextState = new TimerTestState(this, MotionSensorTestSteps.COUNTER_CLOCKWISE_X_ROTATION_FOR_LANDSCAPE.name(), MotionSensorTestSteps.COUNTER_CLOCKWISE_X_ROTATION_FOR_LANDSCAPE.functionName, 50);
        } else if (runSteps == 1) {
            nextState = new TestState(this, MotionSensorTestSteps.DISPLAY_RESULTS.name(), MotionSensorTestSteps.DISPLAY_RESULTS.functionName);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState clockwiseZRotation() {
        calibrateGyroscope();
        activeSensor = Sensor.TYPE_GYROSCOPE;
        setDetailsImage("images/test_panels/gyroscope_test_z_clockwise.png");
        setResults(getContext().getString(R.string.motion_sensors_test_rotate_2));
        TestState nextState = gyroscopeTest.clockwiseZRotation();
        if (nextState.getFunctionName().equals("clockwiseZRotation")) {
            nextState = new TimerTestState(this, MotionSensorTestSteps.CLOCKWISE_Z_ROTATION.name(), MotionSensorTestSteps.CLOCKWISE_Z_ROTATION.functionName, 50);
        } else if (runSteps == 2) {
            nextState = new TestState(this, MotionSensorTestSteps.DISPLAY_RESULTS.name(), MotionSensorTestSteps.DISPLAY_RESULTS.functionName);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState clockwiseYRotation() {
        calibrateGyroscope();
        activeSensor = Sensor.TYPE_GYROSCOPE;
        setDetailsImage("images/test_panels/gyroscope_test_y_clockwise.png");
        setResults(getContext().getString(R.string.motion_sensors_test_rotate_3));
        TestState nextState = gyroscopeTest.clockwiseYRotation();
        if (nextState.getFunctionName().equals("clockwiseYRotation")) {
            nextState = new TimerTestState(this, MotionSensorTestSteps.CLOCKWISE_Y_ROTATION.name(), MotionSensorTestSteps.CLOCKWISE_Y_ROTATION.functionName, 50);
        } else {
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState counterclockwiseYRotation() {
        calibrateGyroscope();
        activeSensor = Sensor.TYPE_GYROSCOPE;
        setDetailsImage("images/test_panels/gyroscope_test_y_counterclockwise.png");
        setResults(getContext().getString(R.string.motion_sensors_test_rotate_1));
        TestState nextState = gyroscopeTest.counterclockwiseYRotation();
        if (nextState.getFunctionName().equals("counterclockwiseYRotation")) {
            nextState = new TimerTestState(this, MotionSensorTestSteps.COUNTER_CLOCKWISE_Y_ROTATION.name(), MotionSensorTestSteps.COUNTER_CLOCKWISE_Y_ROTATION.functionName, 50);
        } else {
            // Like clockwiseYRotation, this always moves to the next sequence entry once the
            // sub-test reports the rotation complete.
            nextState = nextStepState();
        }
        return nextState;
    }

    public TestState displayResults() {
        activeSensor = Sensor.TYPE_GYROSCOPE;
        // Tells the gyroscope sub-test that verification is over, then records PASS. Reaching this
        // state means every step before it has completed.
        gyroscopeTest.rotationVerificationCompleted();
        TestState nextState = null;
        setResults(getContext().getString(R.string.motion_sensors_test_completed) + " - " + getContext().getString(R.string.pass_html));
        setSystemResult(TestResult.TestExecutionResult.PASS);
        return nextState;
    }

    public final TestState nextStepState() {
        // There is no bounds check. Any step that calls nextStepState must be followed by another
        // entry, such as DISPLAY_RESULTS, or get throws IndexOutOfBoundsException.
        MotionSensorTestSteps step = testSequence.get(sequenceIndex);
        ++sequenceIndex;
        return new TestState(this, step.name(), step.functionName);
    }

}
