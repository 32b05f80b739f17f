/*
 * Runs an accelerometer check as a chain of named states. Each set...Target method shows
 * instructions and registers one of six gravity targets. Its wait...Target partner then polls
 * every REFRESH_RATE period through checkTargetStatus until the pose has been held for
 * stableTimeElapse, and then moves to the next axis. With the screen in PORTRAIT_NORMAL the order
 * is +X, +Y, -X, -Y, +Z, -Z; in any other orientation it is -X, -Y, +X, +Y, +Z, -Z, and disabled
 * axes are skipped along the same edges. All readings are the base class averages with every axis
 * negated, and min/max extremes are tracked throughout.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccelerometerTest extends MotionSensorBaseTest {
    /**
     * Argument keys recognised by setArgument; any other key is passed on to the base class.
     */
    public static final String ACCEL_ERROR_STRING = "errorInMetricAcceleration";
    public static final String WAIT_STABLE_TIME = "waitStableTimeInMs";
    public static final String VIBRATE_TIME_STRING = "vibrateTimeInMs";
    public static final String TEST_POSITIVE_X_AXIS_STRING = "testPositiveXAxis";
    public static final String TEST_NEGATIVE_X_AXIS_STRING = "testNegativeXAxis";
    public static final String TEST_POSITIVE_Y_AXIS_STRING = "testPositiveYAxis";
    public static final String TEST_NEGATIVE_Y_AXIS_STRING = "testNegativeYAxis";
    public static final String TEST_POSITIVE_Z_AXIS_STRING = "testPositiveZAxis";
    public static final String TEST_NEGATIVE_Z_AXIS_STRING = "testNegativeZAxis";
    /**
     * Interval handed to every TimerTestState this test creates, so all polling states reschedule
     * at the same pace; 1000 / 24 is about 41.7.
     */
    public static final int REFRESH_RATE = 42; // 24 FPS - Movie speed
    public DeviceDescriptor descriptor;
    /**
     * System.nanoTime() at the first in-range reading of the current target, or 0 after a reading
     * falls out of range; one field is shared by all targets.
     */
    public long timestamp;
    /**
     * Hold time in nanoseconds before a target locks, 2 s by default; the waitStableTimeInMs
     * argument replaces it after converting from milliseconds.
     */
    public long stableTimeElapse = (long) 2 * 1000000000L;
    public long vibrateTime = 250; // Vibrate time in ms
    public Vibrator vibrator;
    /**
     * Instruction text stored by each set method; checkTargetStatus rebuilds the shown results
     * from it on every poll, so the countdown line is appended to a fresh copy instead of piling
     * up.
     */
    public String persistentResult;
    /**
     * Targets registered so far in this run; applyErrorToTargets reaches only these, and setup
     * empties the list.
     */
    public List<Target> targetList;
    /**
     * Tolerance used on both sides of the target value and as the bound for the other two axes;
     * init sets it to 2.0.
     */
    public float error;
    public Target positiveXTarget;
    public Target positiveYTarget;
    public Target positiveZTarget;
    public Target negativeXTarget;
    public Target negativeYTarget;
    public Target negativeZTarget;
    /**
     * Running extremes of the negated averages, widened by updateValues; setup resets them to 0,
     * so a max is never below 0 and a min never above 0.
     */
    public float maxAccelX;
    public float maxAccelY;
    public float maxAccelZ;
    public float minAccelX;
    public float minAccelY;
    public float minAccelZ;
    /**
     * Last X/Y/Z line written to the log, kept so identical lines are not logged again.
     */
    public String lastLogged;
    /**
     * Per-direction enable flags set through setArgument; a false flag makes the matching set
     * method log and jump to the state its wait method would have reached.
     */
    public boolean testPositiveXAxis = true;
    public boolean testNegativeXAxis = true;
    public boolean testPositiveYAxis = true;
    public boolean testNegativeYAxis = true;
    public boolean testPositiveZAxis = true;
    public boolean testNegativeZAxis = true;

    /**
     * Pushes the current tolerance into targets already registered; targets registered later pick
     * it up in addTarget.
     */
    public final void applyErrorToTargets() {
        for (Target target : targetList) {
            target.setError(error);
        }
    }

    /**
     * Reports a pass once the last enabled target has locked, then hands over to refreshValues so
     * the extremes keep updating.
     */
    public TestState accelVerificationCompleted() {
        setResults(getContext().getString(R.string.accelerometer_test_completed)
                + " - " + getContext().getString(R.string.pass_html));
        setSystemResult(TestResult.TestExecutionResult.PASS);
        return new TestState(this, "REFRESH_VALUES", "refreshValues");
    }

    /**
     * Copies the current tolerance into the target before listing it, so an error argument set
     * after init still reaches targets not yet registered.
     */
    public void addTarget(Target target) {
        target.setError(error);
        targetList.add(target);
    }

    /**
     * Polls one target and returns true only when it has stayed in range for longer than
     * stableTimeElapse, which tells the calling wait method to advance. A reading out of range
     * clears reached and zeroes timestamp, so the hold timer restarts at the next in-range reading
     * instead of resuming.
     */
    public boolean checkTargetStatus(Target target) {
        // Get current results
        StringBuilder resultsStr = new StringBuilder(persistentResult);

        updateValues();
        Map<MotionSensorBaseTest.Axis, Float> accelMap = getSensorAverageValues();

        // Test if within target reading
        if (target.isWithinTarget()) {
            // Only the first in-range poll stamps the time; later polls keep it so the measured
            // hold keeps growing.
            if (!target.isReached()) {
                target.setReached(true);
                timestamp = System.nanoTime();
            }
        } else {
            target.setReached(false);
            timestamp = 0;
        }

        if (target.isReached()) {
            // The lock path returns before setResults, so the text left on screen is the one from
            // the previous poll.
            if ((System.nanoTime() - timestamp) > stableTimeElapse) {
                target.setLocked(true);
                if (vibrator != null) {
                    vibrator.vibrate(vibrateTime);
                }
                notifyAverageObservers();
                return true;
            } else {
                resultsStr.append("<br>");
                // Whole seconds left, rounded up by integer division plus 1: with 2 s required and
                // 0.5 s held, (2e9 - 0.5e9) / 1e9 = 1, shown as 2.
                resultsStr.append(getContext().getString(R.string.accelerometer_test_hold_target)
                        + " " + ((stableTimeElapse - (System.nanoTime() - timestamp)) / 1000000000L + 1 + " ")
                        + getContext().getString(R.string.seconds));
            }
        }

        // intValue truncates toward zero, so 9.8 logs as 9 and -0.7 as 0; small jitter therefore
        // often produces no new line.
        String msg = "X :" + accelMap.get(Axis.X).intValue() + " - " +
                "Y :" + accelMap.get(Axis.Y).intValue() + " - " +
                "Z :" + accelMap.get(Axis.Z).intValue();
        // Writes only when the truncated line changes, so a steady device polled every
        // REFRESH_RATE period does not flood the log.
        if (!msg.equals(lastLogged)) {
            Log.i("AccelerometerTest", msg);
            lastLogged = msg;
        }

        notifyAverageObservers();
        // On the not-locked path the results are replaced on every poll with the stored
        // instructions plus any countdown.
        setResults(resultsStr.toString());

        return false;
    }

    public DeviceDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.accelerometer_test_instruction_dialog;
    }

    /**
     * Chooses the entry state by screen orientation: PORTRAIT_NORMAL starts at +X, any other
     * orientation at -X. The Y states check orientation again and follow the same split.
     */
    @Override
    public TestState getFirstRunState() {
        ScreenOrientationManager screenOrientationManager = ScreenOrientationManager.getInstance();
        ScreenOrientation currentOrientation;
        currentOrientation = screenOrientationManager.getScreenOrientation();
        if (currentOrientation == ScreenOrientation.PORTRAIT_NORMAL) {
            return new TestState(this, "SET_POSITIVE_X_TARGET", "setPositiveXTarget");
        } else {
            return new TestState(this, "SET_NEGATIVE_X_TARGET", "setNegativeXTarget");
        }
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    public float getMaxAccelX() {
        return maxAccelX;
    }

    public float getMaxAccelY() {
        return maxAccelY;
    }

    public float getMaxAccelZ() {
        return maxAccelZ;
    }

    public float getMinAccelX() {
        return minAccelX;
    }

    public float getMinAccelY() {
        return minAccelY;
    }

    public float getMinAccelZ() {
        return minAccelZ;
    }

    public Target getNegativeXTarget() {
        return negativeXTarget;
    }

    public Target getNegativeYTarget() {
        return negativeYTarget;
    }

    public Target getNegativeZTarget() {
        return negativeZTarget;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @Override
    public float getPercentageCompleted() {
        // Elapsed hold as a percentage of stableTimeElapse, with both sides scaled to microseconds
        // as floats: 1 s held of 2 s gives 1e6 / 2e6 * 100 = 50. Any value outside the open range
        // 0 to 100 is reported as 0.
        float percentComplete = ((System.nanoTime() - timestamp) / 1000f) / (stableTimeElapse / 1000f) * 100;
        return (percentComplete > 0.0f && percentComplete < 100.0f) ? percentComplete : 0.0f;
    }

    public String getPersistentResult() {
        return persistentResult;
    }

    public Target getPositiveXTarget() {
        return positiveXTarget;
    }

    public Target getPositiveYTarget() {
        return positiveYTarget;
    }

    public Target getPositiveZTarget() {
        return positiveZTarget;
    }

    /**
     * Negates every axis of the base averages, so a target of +GRAVITY_EARTH on X matches a base X
     * average near -9.81. Target.isWithinTarget, updateValues and checkTargetStatus all read
     * through this override.
     */
    @Override
    public synchronized Map<Axis, Float> getSensorAverageValues() {
        // Invert the values of every axis
        Map<MotionSensorBaseTest.Axis, Float> accelMap = super.getSensorAverageValues();
        accelMap.put(Axis.X, -accelMap.get(Axis.X));
        accelMap.put(Axis.Y, -accelMap.get(Axis.Y));
        accelMap.put(Axis.Z, -accelMap.get(Axis.Z));
        return accelMap;
    }

    public long getStableTimeElapse() {
        return stableTimeElapse;
    }

    public List<Target> getTargetList() {
        return targetList;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.ACCELEROMETER_SENSOR;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getVibrateTime() {
        return vibrateTime;
    }

    @Override
    public void init() {
        super.init();
        this.descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.accelerometer_test_label);
        setDescription(R.string.accelerometer_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_accelerometer.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_accelerometer.png"));
        this.persistentResult = "";
        targetList = new ArrayList<Target>();

        // Default tolerance; the targets built below copy it, and an error argument can replace it
        // later.
        error = 2.0f;

        // Six targets at plus and minus SensorManager.GRAVITY_EARTH (9.80665), one per axis
        // direction; they are built once here, and setup only resets their flags.
        positiveXTarget = new Target();
        positiveXTarget.set(SensorManager.GRAVITY_EARTH, Axis.X, error);
        positiveYTarget = new Target();
        positiveYTarget.set(SensorManager.GRAVITY_EARTH, Axis.Y, error);
        positiveZTarget = new Target();
        positiveZTarget.set(SensorManager.GRAVITY_EARTH, Axis.Z, error);
        negativeXTarget = new Target();
        negativeXTarget.set(-1 * SensorManager.GRAVITY_EARTH, Axis.X, error);
        negativeYTarget = new Target();
        negativeYTarget.set(-1 * SensorManager.GRAVITY_EARTH, Axis.Y, error);
        negativeZTarget = new Target();
        negativeZTarget.set(-1 * SensorManager.GRAVITY_EARTH, Axis.Z, error);
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    public boolean isTestNegativeXAxis() {
        return testNegativeXAxis;
    }

    public boolean isTestNegativeYAxis() {
        return testNegativeYAxis;
    }

    public boolean isTestNegativeZAxis() {
        return testNegativeZAxis;
    }

    public boolean isTestPositiveXAxis() {
        return testPositiveXAxis;
    }

    public boolean isTestPositiveYAxis() {
        return testPositiveYAxis;
    }

    public boolean isTestPositiveZAxis() {
        return testPositiveZAxis;
    }

    /**
     * Loop entered after the pass; it widens the extremes and reschedules itself every
     * REFRESH_RATE period, with no exit state of its own.
     */
    public TestState refreshValues() {
        updateValues();

        return new TimerTestState(this, "REFRESH_VALUES", "refreshValues", REFRESH_RATE);
    }

    @Override
    public boolean setArgument(Argument argument) {
        // Returns true for each key handled here. Example: waitStableTimeInMs of 3000 becomes 3000
        // * 1000000L = 3,000,000,000 ns, and the long multiplier keeps the product in long
        // arithmetic.
        if (argument.equals(WAIT_STABLE_TIME)) {
            stableTimeElapse = Argument.getIntegerValue(argument.getValue()) * 1000000L;
            return true;
        } else if (argument.equals(TEST_POSITIVE_X_AXIS_STRING)) {
            testPositiveXAxis = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(TEST_NEGATIVE_X_AXIS_STRING)) {
            testNegativeXAxis = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(TEST_POSITIVE_Y_AXIS_STRING)) {
            testPositiveYAxis = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(TEST_NEGATIVE_Y_AXIS_STRING)) {
            testNegativeYAxis = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(TEST_POSITIVE_Z_AXIS_STRING)) {
            testPositiveZAxis = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(TEST_NEGATIVE_Z_AXIS_STRING)) {
            testNegativeZAxis = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.equals(VIBRATE_TIME_STRING)) {
            // Stored as given and later passed to Vibrator.vibrate, which takes milliseconds.
            vibrateTime = Argument.getIntegerValue(argument.getValue());
            return true;
        } else if (argument.equals(ACCEL_ERROR_STRING)) {
            // The new tolerance is pushed into the targets already listed; unlisted ones receive
            // it in addTarget.
            error = Argument.getFloatValue(argument.getValue());
            applyErrorToTargets();
            return true;
        } else {
            return super.setArgument(argument);
        }
    }

    /**
     * Every set method follows this pattern: show the instructions and the axis image, register
     * the target, then poll it in the paired wait state. When the axis is disabled it logs the
     * skip instead.
     */
    public TestState setNegativeXTarget() {
        if (testNegativeXAxis) {
            persistentResult = getContext().getString(R.string.accelerometer_test_instructions);
            setResults(persistentResult);
            setDetailsImage("images/test_panels/accelerometer_simple_test_x_negative.png");

            addTarget(negativeXTarget);

            return new TestState(this, "WAIT_NEGATIVE_X_TARGET", "waitNegativeXTarget");
        } else {
            logger.log(Logger.Level.INFO, "Skipping axis "+negativeXTarget.toString());
            return new TestState(this, "SET_NEGATIVE_Y_TARGET", "setNegativeYTarget");
        }
    }

    public TestState setNegativeYTarget() {
        if (testNegativeYAxis) {
            persistentResult = getContext().getString(R.string.accelerometer_test_instructions);
            setResults(persistentResult);
            setDetailsImage("images/test_panels/accelerometer_simple_test_y_negative.png");

            addTarget(negativeYTarget);

            return new TestState(this, "WAIT_NEGATIVE_Y_TARGET", "waitNegativeYTarget");
        } else {
            logger.log(Logger.Level.INFO, "Skipping axis "+negativeYTarget.toString());
            // Skipping -Y mirrors waitNegativeYTarget: portrait has already done +X and +Y and
            // goes on to +Z, while other orientations still need +X.
            ScreenOrientationManager screenOrientationManager = ScreenOrientationManager.getInstance();
            ScreenOrientation currentOrientation = screenOrientationManager.getScreenOrientation();
            if (currentOrientation == ScreenOrientation.PORTRAIT_NORMAL) {
                return new TestState(this, "SET_POSITIVE_Z_TARGET", "setPositiveZTarget");
            } else {
                return new TestState(this, "SET_POSITIVE_X_TARGET", "setPositiveXTarget");
            }
        }
    }

    public TestState setNegativeZTarget() {
        if (testNegativeZAxis) {
            persistentResult = getContext().getString(R.string.accelerometer_test_instructions);
            setResults(persistentResult);
            setDetailsImage("images/test_panels/accelerometer_simple_test_z_negative.png");

            addTarget(negativeZTarget);

            return new TestState(this, "WAIT_NEGATIVE_Z_TARGET", "waitNegativeZTarget");
        } else {
            logger.log(Logger.Level.INFO, "Skipping axis "+negativeZTarget.toString());
            return new TestState(this, "ACCEL_VERIFICATION_COMPLETED", "accelVerificationCompleted");
        }
    }

    public void setPersistentResult(String persistentResult) {
        this.persistentResult = persistentResult;
    }

    public TestState setPositiveXTarget() {
        if (testPositiveXAxis) {
            persistentResult = getContext().getString(R.string.accelerometer_test_instructions);
            setResults(persistentResult);
            setDetailsImage("images/test_panels/accelerometer_simple_test_x_positive.png");

            addTarget(positiveXTarget);

            return new TestState(this, "WAIT_POSITIVE_X_TARGET", "waitPositiveXTarget");
        } else {
            logger.log(Logger.Level.INFO, "Skipping axis "+positiveXTarget.toString());
            return new TestState(this, "SET_POSITIVE_Y_TARGET", "setPositiveYTarget");
        }
    }

    public TestState setPositiveYTarget() {
        if (testPositiveYAxis) {
            persistentResult = getContext().getString(R.string.accelerometer_test_instructions);
            setResults(persistentResult);
            setDetailsImage("images/test_panels/accelerometer_simple_test_y_positive.png");

            addTarget(positiveYTarget);

            return new TestState(this, "WAIT_POSITIVE_Y_TARGET", "waitPositiveYTarget");
        } else {
            logger.log(Logger.Level.INFO, "Skipping axis "+positiveYTarget.toString());
            // Skipping +Y mirrors waitPositiveYTarget: portrait goes on to -X, while other
            // orientations began with -X and -Y and continue to +Z.
            ScreenOrientationManager screenOrientationManager = ScreenOrientationManager.getInstance();
            ScreenOrientation currentOrientation = screenOrientationManager.getScreenOrientation();
            if (currentOrientation == ScreenOrientation.PORTRAIT_NORMAL) {
                return new TestState(this, "SET_NEGATIVE_X_TARGET", "setNegativeXTarget");
            } else {
                return new TestState(this, "SET_POSITIVE_Z_TARGET", "setPositiveZTarget");
            }
        }
    }

    public TestState setPositiveZTarget() {
        if (testPositiveZAxis) {
            persistentResult = getContext().getString(R.string.accelerometer_test_instructions);
            setResults(persistentResult);
            setDetailsImage("images/test_panels/accelerometer_simple_test_z_positive.png");

            addTarget(positiveZTarget);

            return new TestState(this, "WAIT_POSITIVE_Z_TARGET", "waitPositiveZTarget");
        } else {
            logger.log(Logger.Level.INFO, "Skipping axis "+positiveZTarget.toString());
            return new TestState(this, "SET_NEGATIVE_Z_TARGET", "setNegativeZTarget");
        }
    }

    public void setStableTimeElapse(long stableTimeElapse) {
        this.stableTimeElapse = stableTimeElapse;
    }

    /**
     * Resets per-run state: extremes back to 0, the target list emptied, and every target's
     * reached and locked flags cleared, so a rerun starts its hold timers from scratch. The
     * vibrator may be null, and checkTargetStatus checks for that before vibrating.
     */
    @Override
    public void setup() {
        super.setup();

        maxAccelX = 0f;
        maxAccelY = 0f;
        maxAccelZ = 0f;
        minAccelX = 0f;
        minAccelY = 0f;
        minAccelZ = 0f;

        targetList.clear();

        positiveXTarget.setReached(false);
        positiveYTarget.setReached(false);
        positiveZTarget.setReached(false);
        negativeXTarget.setReached(false);
        negativeYTarget.setReached(false);
        negativeZTarget.setReached(false);

        positiveXTarget.setLocked(false);
        positiveYTarget.setLocked(false);
        positiveZTarget.setLocked(false);
        negativeXTarget.setLocked(false);
        negativeYTarget.setLocked(false);
        negativeZTarget.setLocked(false);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Widens the running extremes with the current negated averages; because they start at 0, a
     * device that never reads a positive X leaves maxAccelX at 0.
     */
    public void updateValues() {
        Map<Axis, Float> accelMap = getSensorAverageValues();
        minAccelX = Math.min(minAccelX, accelMap.get(Axis.X));
        maxAccelX = Math.max(maxAccelX, accelMap.get(Axis.X));
        minAccelY = Math.min(minAccelY, accelMap.get(Axis.Y));
        maxAccelY = Math.max(maxAccelY, accelMap.get(Axis.Y));
        minAccelZ = Math.min(minAccelZ, accelMap.get(Axis.Z));
        maxAccelZ = Math.max(maxAccelZ, accelMap.get(Axis.Z));
    }

    /**
     * Each wait method polls its target once, then either moves to the next set state or
     * reschedules itself after REFRESH_RATE.
     */
    public TestState waitNegativeXTarget() {
        if (checkTargetStatus(negativeXTarget)) {
            return new TestState(this, "SET_NEGATIVE_Y_TARGET", "setNegativeYTarget");
        }
        return new TimerTestState(this, "WAIT_NEGATIVE_X_TARGET", "waitNegativeXTarget", REFRESH_RATE);
    }

    /**
     * After -Y the route depends on orientation: portrait has done +X, +Y, -X and -Y and goes on
     * to +Z, while other orientations still need +X and +Y.
     */
    public TestState waitNegativeYTarget() {
        if (checkTargetStatus(negativeYTarget)) {
            ScreenOrientationManager screenOrientationManager = ScreenOrientationManager.getInstance();
            ScreenOrientation currentOrientation = screenOrientationManager.getScreenOrientation();
            if (currentOrientation == ScreenOrientation.PORTRAIT_NORMAL) {
                return new TestState(this, "SET_POSITIVE_Z_TARGET", "setPositiveZTarget");
            } else {
                return new TestState(this, "SET_POSITIVE_X_TARGET", "setPositiveXTarget");
            }
        }
        return new TimerTestState(this, "WAIT_NEGATIVE_Y_TARGET", "waitNegativeYTarget", REFRESH_RATE);
    }

    public TestState waitNegativeZTarget() {
        if (checkTargetStatus(negativeZTarget)) {
            return new TestState(this, "ACCEL_VERIFICATION_COMPLETED", "accelVerificationCompleted");
        }
        return new TimerTestState(this, "WAIT_NEGATIVE_Z_TARGET", "waitNegativeZTarget", REFRESH_RATE);
    }

    public TestState waitPositiveXTarget() {
        if (checkTargetStatus(positiveXTarget)) {
            return new TestState(this, "SET_POSITIVE_Y_TARGET", "setPositiveYTarget");
        }
        return new TimerTestState(this, "WAIT_POSITIVE_X_TARGET", "waitPositiveXTarget", REFRESH_RATE);
    }

    /**
     * After +Y portrait goes on to -X; other orientations began with -X and -Y and so continue to
     * +Z.
     */
    public TestState waitPositiveYTarget() {
        if (checkTargetStatus(positiveYTarget)) {
            ScreenOrientationManager screenOrientationManager = ScreenOrientationManager.getInstance();
            ScreenOrientation currentOrientation = screenOrientationManager.getScreenOrientation();
            if (currentOrientation == ScreenOrientation.PORTRAIT_NORMAL) {
                return new TestState(this, "SET_NEGATIVE_X_TARGET", "setNegativeXTarget");
            } else {
                return new TestState(this, "SET_POSITIVE_Z_TARGET", "setPositiveZTarget");
            }
        }
        return new TimerTestState(this, "WAIT_POSITIVE_Y_TARGET", "waitPositiveYTarget", REFRESH_RATE);
    }

    public TestState waitPositiveZTarget() {
        if (checkTargetStatus(positiveZTarget)) {
            return new TestState(this, "SET_NEGATIVE_Z_TARGET", "setNegativeZTarget");
        }
        return new TimerTestState(this, "WAIT_POSITIVE_Z_TARGET", "waitPositiveZTarget", REFRESH_RATE);
    }

    /**
     * One axis direction to hold: a target value, its axis, a tolerance, and reached/locked flags.
     * As an inner class it reads the outer test's negated averages.
     */
    public class Target {

        public float target;
        public Axis axis;
        public float error;
        public boolean reached = false;
        public boolean locked = false;

        public Axis getAxis() {
            return axis;
        }

        public float getError() {
            return error;
        }

        public float getTarget() {
            return target;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isReached() {
            return reached;
        }

        /**
         * True when the target axis lies in the closed range target ± error and each other axis is
         * strictly inside ±error. Example with error 2 and target 9.80665 on X: X 10.5, Y 1.2, Z
         * -0.4 passes; Y of exactly 2.0 fails because the off-axis bound excludes its ends.
         */
        public boolean isWithinTarget() {
            Map<Axis, Float> accelMap = getSensorAverageValues();
            if (accelMap.get(axis) >= (target - error)
                    && accelMap.get(axis) <= (target + error)) {
                for (Axis currAxis : accelMap.keySet()) {
                    if (currAxis != axis && (accelMap.get(currAxis) >= error || accelMap.get(currAxis) <= -error)) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        public void set(float target, Axis axis, float error) {
            this.target = target;
            this.axis = axis;
            this.error = error;
        }

        public void setError(float error) {
            this.error = error;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setReached(boolean reached) {
            this.reached = reached;
        }

        @Override
        @SuppressLint("DefaultLocale")
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(getAxis().getValue().toUpperCase());
            sb.append(" ");
            // The sign of the target picks the label; a target of 0 would print Negative, though
            // init only builds ±GRAVITY_EARTH.
            if (getTarget() > 0) {
                sb.append("Positive");
            } else {
                sb.append("Negative");
            }
            return sb.toString();
        }
    }
}
