/*
 * Walks the user through tilting the device to each enabled accelerometer target in turn. Each set
 * state, when its axis is enabled, shows the instruction text and a panel image chosen by screen
 * orientation, registers that axis's target with addTarget, and moves to the matching wait state.
 * Each wait state polls checkTargetStatus every REFRESH_RATE and moves on to the next axis's set
 * state once the target is met. After the last axis, accelVerificationCompleted records PASS and
 * hands off to refreshValues, which keeps refreshing readings and notifying average observers. The
 * test reports DISABLED support, runs in the background and has no precondition state.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.AccelerometerTestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the targets in this order: +X, +Y, -X, -Y, +Z, -Z. Each axis that is disabled is skipped
 * straight to the next set state. Completion goes to accelVerificationCompleted.
 */
public class VisualAccelerometerTest extends AccelerometerTest {
    /**
     * The result text joins the completion string and the pass string. Returning refreshValues
     * instead of null keeps live values flowing after the result is set.
     */
    @Override
    public TestState accelVerificationCompleted() {
        setResults(getContext().getString(R.string.accelerometer_test_completed) + " - " + getContext().getString(R.string.pass_html));
        setSystemResult(TestResult.TestExecutionResult.PASS);
        return new TestState(this, "REFRESH_VALUES", "refreshValues");
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return AccelerometerTestActivity.class;
    }

    /**
     * If all six axes are disabled, the chain falls through every set state to
     * accelVerificationCompleted and still passes.
     */
    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "SET_POSITIVE_X_TARGET", "setPositiveXTarget");
    }

    /**
     * A fresh list holding the same Target objects, so a caller that adds or removes entries does
     * not change the test's own list.
     */
    public List<AccelerometerTest.Target> getTargets() {
        return new ArrayList<Target>(getTargetList());
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.DISABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.ACCELEROMETER_SENSOR;
    }

    @Override
    public void init() {
        super.init();
        setDescription(R.string.visual_accelerometer_test_description);
        setDetailsImage("images/test_panels/spatial_test_v2.png");
    }

    /**
     * Has no exit of its own: it reschedules itself every REFRESH_RATE for as long as states keep
     * running.
     */
    @Override
    public TestState refreshValues() {
        updateValues();
        return new TimerTestState(this, "REFRESH_VALUES", "refreshValues", REFRESH_RATE);
    }

    /**
     * Runs after +Y, whether +Y was tested or skipped. The disabled branch goes on to -Y without
     * registering a target.
     */
    @Override
    public TestState setNegativeXTarget() {
        if (isTestNegativeXAxis()) {
            setPersistentResult(getContext().getString(R.string.accelerometer_test_instructions));
            setResults(getPersistentResult());
            // In any orientation other than PORTRAIT_NORMAL, landscape included, the opposite
            // sign's image is shown. Every set state follows this rule.
            if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/accelerometer_test_x_negative.png");
            } else {
                setDetailsImage("images/test_panels/accelerometer_test_x_positive.png");
            }
            // Registers the target that waitNegativeXTarget later checks; the same target object
            // is fetched again there.
            addTarget(getNegativeXTarget());
            return new TestState(this, "WAIT_NEGATIVE_X_TARGET", "waitNegativeXTarget");
        } else {
            return new TestState(this, "SET_NEGATIVE_Y_TARGET", "setNegativeYTarget");
        }
    }

    @Override
    public TestState setNegativeYTarget() {
        // Next after -X. Skipping -Y goes straight to +Z.
        if (isTestNegativeYAxis()) {
            setPersistentResult(getContext().getString(R.string.accelerometer_test_instructions));
            setResults(getPersistentResult());
            if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/accelerometer_test_y_negative.png");
            } else {
                setDetailsImage("images/test_panels/accelerometer_test_y_positive.png");
            }
            addTarget(getNegativeYTarget());
            return new TestState(this, "WAIT_NEGATIVE_Y_TARGET", "waitNegativeYTarget");

        } else {
            return new TestState(this, "SET_POSITIVE_Z_TARGET", "setPositiveZTarget");
        }
    }

    @Override
    public TestState setNegativeZTarget() {
        // Last axis in the chain; with -Z disabled, completion follows directly.
        if (isTestNegativeZAxis()) {
            setPersistentResult(getContext().getString(R.string.accelerometer_test_instructions));
            setResults(getPersistentResult());
            if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/accelerometer_test_z_negative.png");
            } else {
                setDetailsImage("images/test_panels/accelerometer_test_z_positive.png");
            }
            addTarget(getNegativeZTarget());
            return new TestState(this, "WAIT_NEGATIVE_Z_TARGET", "waitNegativeZTarget");
        } else {
            // The name must match a method the framework can call on this test.
            return new TestState(this, "ACCEL_VERIFICATION_COMPLETED", "accelVerificationCompleted");
        }
    }

    @Override
    public TestState setPositiveXTarget() {
        // First axis in the chain; when +X is disabled it falls through to +Y.
        if (isTestPositiveXAxis()) {
            setPersistentResult(getContext().getString(R.string.accelerometer_test_instructions));
            setResults(getPersistentResult());
            if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/accelerometer_test_x_positive.png");
            } else {
                setDetailsImage("images/test_panels/accelerometer_test_x_negative.png");
            }
            addTarget(getPositiveXTarget());
            return new TestState(this, "WAIT_POSITIVE_X_TARGET", "waitPositiveXTarget");
        } else {
            return new TestState(this, "SET_POSITIVE_Y_TARGET", "setPositiveYTarget");
        }
    }

    @Override
    public TestState setPositiveYTarget() {
        // Reached from +X; when +Y is disabled it falls through to -X.
        if (isTestPositiveYAxis()) {
            setPersistentResult(getContext().getString(R.string.accelerometer_test_instructions));
            setResults(getPersistentResult());
            if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/accelerometer_test_y_positive.png");
            } else {
                setDetailsImage("images/test_panels/accelerometer_test_y_negative.png");
            }
            addTarget(getPositiveYTarget());
            return new TestState(this, "WAIT_POSITIVE_Y_TARGET", "waitPositiveYTarget");
        } else {
            return new TestState(this, "SET_NEGATIVE_X_TARGET", "setNegativeXTarget");
        }
    }

    @Override
    public TestState setPositiveZTarget() {
        // Reached after -Y; when +Z is disabled it falls through to -Z.
        if (isTestPositiveZAxis()) {
            setPersistentResult(getContext().getString(R.string.accelerometer_test_instructions));
            setResults(getPersistentResult());
            if (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/accelerometer_test_z_positive.png");
            } else {
                setDetailsImage("images/test_panels/accelerometer_test_z_negative.png");
            }
            addTarget(getPositiveZTarget());
            return new TestState(this, "WAIT_POSITIVE_Z_TARGET", "waitPositiveZTarget");
        } else {
            return new TestState(this, "SET_NEGATIVE_Z_TARGET", "setNegativeZTarget");
        }
    }

    /**
     * Notifies after the superclass refresh so observers see the values just computed.
     */
    @Override
    public void updateValues() {
        super.updateValues();
        notifyAverageObservers();
    }

    /**
     * Polls every REFRESH_RATE until the -X target is met, then moves on to -Y. Every wait state
     * works this way, each moving to the set state that follows it in the chain.
     */
    @Override
    public TestState waitNegativeXTarget() {
        if (checkTargetStatus(getNegativeXTarget())) {
            return new TestState(this, "SET_NEGATIVE_Y_TARGET", "setNegativeYTarget");
        } else {
            return new TimerTestState(this, "WAIT_NEGATIVE_X_TARGET", "waitNegativeXTarget", REFRESH_RATE);
        }
    }

    @Override
    public TestState waitNegativeYTarget() {
        if (checkTargetStatus(getNegativeYTarget())) {
            return new TestState(this, "SET_POSITIVE_Z_TARGET", "setPositiveZTarget");
        } else {
            return new TimerTestState(this, "WAIT_NEGATIVE_Y_TARGET", "waitNegativeYTarget", REFRESH_RATE);
        }
    }

    @Override
    public TestState waitNegativeZTarget() {
        // Meeting -Z is the only way the wait states reach completion.
        if (checkTargetStatus(getNegativeZTarget())) {
            return new TestState(this, "ACCEL_VERIFICATION_COMPLETED", "accelVerificationCompleted");
        } else {
            return new TimerTestState(this, "WAIT_NEGATIVE_Z_TARGET", "waitNegativeZTarget", REFRESH_RATE);
        }
    }

    @Override
    public TestState waitPositiveXTarget() {
        if (checkTargetStatus(getPositiveXTarget())) {
            return new TestState(this, "SET_POSITIVE_Y_TARGET", "setPositiveYTarget");
        } else {
            return new TimerTestState(this, "WAIT_POSITIVE_X_TARGET", "waitPositiveXTarget", REFRESH_RATE);
        }
    }

    @Override
    public TestState waitPositiveYTarget() {
        if (checkTargetStatus(getPositiveYTarget())) {
            return new TestState(this, "SET_NEGATIVE_X_TARGET", "setNegativeXTarget");
        } else {
            return new TimerTestState(this, "WAIT_POSITIVE_Y_TARGET", "waitPositiveYTarget", REFRESH_RATE);
        }
    }

    @Override
    public TestState waitPositiveZTarget() {
        if (checkTargetStatus(getPositiveZTarget())) {
            return new TestState(this, "SET_NEGATIVE_Z_TARGET", "setNegativeZTarget");
        } else {
            return new TimerTestState(this, "WAIT_POSITIVE_Z_TARGET", "waitPositiveZTarget", REFRESH_RATE);
        }
    }

    /**
     * Reports that the test runs in the background.
     */
    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }
}
