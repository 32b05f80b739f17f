package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a defined test as the app does (TestFactory from res/raw/test_definitions, then
 * TestRunController.runTest, which opens the test's screen; the screen starts the check) and waits
 * for the result the check reports.
 */
final class TestScreenRunner {

    final Test test;
    final Activity activity;

    private TestScreenRunner(Test test, Activity activity) {
        this.test = test;
        this.activity = activity;
    }

    /** extraArguments are set as further definition arguments would be. */
    static TestScreenRunner start(String identifier, Argument... extraArguments) throws ClassNotFoundException {
        // Robolectric gives each test a new Application; the singleton is made for it again.
        ProDiagnostics.instance = null;
        ProDiagnostics.init(RuntimeEnvironment.getApplication());
        Test test = TestFactory.createInstance(identifier);
        for (Argument argument : extraArguments) {
            test.setArgument(argument);
        }
        ProDiagnostics.getInstance().getTestRunController().runTest(test);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(test.getActivityClass().getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(test.getActivityClass(), intent).setup().get();
        return new TestScreenRunner(test, activity);
    }

    /** Idles the UI thread until the check reports the result, or fails after 10 s. */
    TestScreenRunner await(TestExecutionResult expected, Runnable input) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (test.getSystemResult() != expected && System.currentTimeMillis() < end) {
            if (input != null) {
                input.run();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, test.getSystemResult());
        return this;
    }

    /** The result text is set just after the result, so it is waited for too (up to 2 s). */
    String resultText(String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (!expected.equals(test.getResultString()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return test.getResultString();
    }

    static void stop() {
        if (ProDiagnostics.instance != null) ProDiagnostics.getInstance().getTestRunController().stopTest();
    }
}
