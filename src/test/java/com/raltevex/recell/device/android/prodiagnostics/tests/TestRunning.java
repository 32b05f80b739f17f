package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts a diagnostic test as the app does: TestFactory from its definition (res/raw/test_definitions),
 * TestRunController runTest, then the screen the controller asks for, whose onResume starts the
 * test's states; then lets the test run until it reports. Each test has a new app (the
 * FreshProcessApplication of robolectric.properties), so ProDiagnostics is set up already.
 */
final class TestRunning {

    final Test test;
    final Activity activity;

    private TestRunning(Test test, Activity activity) {
        this.test = test;
        this.activity = activity;
    }

    /** The test from its definition; extraArguments are set as further definition arguments would be. */
    static Test create(String identifier, Argument... extraArguments) {
        // An identifier without a definition gives null here, which fails with the identifier as
        // message.
        Test test = TestFactory.createInstance(identifier);
        assertNotNull(identifier, test);
        // Set after creation, on top of the definition's own arguments.
        for (Argument argument : extraArguments) {
            test.setArgument(argument);
        }
        return test;
    }

    /** create and start in one, keeping the test and its screen together. */
    static TestRunning run(String identifier, Argument... extraArguments) {
        Test test = create(identifier, extraArguments);
        return new TestRunning(test, start(test));
    }

    /** Runs the test and brings up its screen; returns the screen. */
    static Activity start(Test test) {
        return startController(test).get();
    }

    /** As start, returning the screen's controller to drive its life cycle further. */
    static ActivityController<? extends Activity> startController(Test test) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before runTest, so the test finds its permissions already given when it starts.
        shadowOf(app).grantPermissions(test.getPermissions().toArray(new String[0]));
        ProDiagnostics.getInstance().getTestRunController().runTest(test);
        // The intent runTest started; without one the test asked for no screen and the run cannot
        // go on.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started for " + test.getClassName(), intent);
        try {
            // Built with that same intent, so its extras reach the screen; setup() takes it
            // through create, start and resume, and onResume starts the test's states.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            // Turned into a failure of the test instead of a checked exception for every caller.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, and the given input (if any) until
     * the condition holds or timeoutMillis pass; returns whether it holds.
     */
    static boolean waitFor(BooleanSupplier condition, Runnable input, long timeoutMillis) {
        // The deadline is in real time; the condition is checked before the first input, so none
        // is given when it already holds.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (input != null) {
                input.run();
            }
            idle(20);
        }
        // One last run of the looper, so work posted in the last round counts before the condition
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns instead of failing; callers decide whether a timeout is an error.
        return condition.getAsBoolean();
    }

    /** Waits (up to 20 s) until the condition holds, or fails with the test's result. */
    static void await(Test test, BooleanSupplier condition) {
        await(test, condition, null);
    }

    /** As await, giving the input (e.g. sensor readings) on each round. */
    static void await(Test test, BooleanSupplier condition, Runnable input) {
        // Both results go into the message, so a timeout shows where the test stood.
        assertTrue("timed out: " + test.getSystemResult() + " " + test.getHtmlResult(), waitFor(condition, input, 20000));
    }

    /** Waits until the test reports the expected result, or fails. */
    static void awaitResult(Test test, TestExecutionResult expected) {
        await(test, () -> test.getSystemResult() == expected);
    }

    /** Waits until the test has a system result other than INCOMPLETE, and returns it. */
    static TestExecutionResult result(Test test) {
        // The outcome of the wait is ignored; after 3 s the result may still be INCOMPLETE.
        waitFor(() -> test.getSystemResult() != TestExecutionResult.INCOMPLETE, null, 3000);
        return test.getSystemResult();
    }

    /** Gives the input until the check reports the expected result, or fails. */
    TestRunning await(TestExecutionResult expected, Runnable input) {
        await(test, () -> test.getSystemResult() == expected, input);
        // Returned so it chains onto run(...).
        return this;
    }

    /** The result text is set just after the result, so it is waited for too (up to 2 s). */
    String resultText(String expected) {
        waitFor(() -> expected.equals(test.getResultString()), null, 2000);
        // Returns the actual text, not a boolean, so assertEquals shows the difference.
        return test.getResultString();
    }

    /** Runs the main looper, then lets millis pass (on its clock too), then runs it again. */
    static void idle(long millis) {
        // Runs what is due now, sleeps in real time, then moves the looper clock by the same
        // millis so delayed posts fire in step with real time.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again and the wait goes on; the clock still moves by
            // millis.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void stop() {
        ProDiagnostics.getInstance().getTestRunController().stopTest();
    }
}
