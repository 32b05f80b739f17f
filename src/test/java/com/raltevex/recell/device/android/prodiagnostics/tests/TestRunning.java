package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a diagnostic test as the app does: TestFactory from its definition, TestRunController
 * runTest, then the screen the controller asks for, whose onResume starts the test's states.
 */
final class TestRunning {
    private TestRunning() {
    }

    static Test create(String identifier) {
        // Robolectric gives each test a new Application, but the ProDiagnostics singleton outlives
        // it: set it up again on this test's application.
        if (ProDiagnostics.getInstance().getContext() != RuntimeEnvironment.getApplication()) {
            ProDiagnostics.instance = null;
            ProDiagnostics.init(RuntimeEnvironment.getApplication());
        }
        Test test = TestFactory.createInstance(identifier);
        assertNotNull(identifier, test);
        return test;
    }

    /** Runs the test and brings up its screen; returns the screen. */
    static Activity start(Test test) {
        return startController(test).get();
    }

    /** As start, returning the screen's controller to drive its life cycle further. */
    static ActivityController<? extends Activity> startController(Test test) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(test.getPermissions().toArray(new String[0]));
        ProDiagnostics.getInstance().getTestRunController().runTest(test);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started for " + test.getClassName(), intent);
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (running the main looper) until the test has a system result other than INCOMPLETE. */
    static TestExecutionResult result(Test test) {
        for (int i = 0; i < 300 && test.getSystemResult() == TestExecutionResult.INCOMPLETE; i++) {
            idle(10);
        }
        return test.getSystemResult();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void stop() {
        ProDiagnostics.getInstance().getTestRunController().stopTest();
    }
}
