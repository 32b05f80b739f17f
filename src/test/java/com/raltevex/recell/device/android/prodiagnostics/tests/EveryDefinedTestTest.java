package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.raltevex.recell.device.android.prodiagnostics.FreshProcessApplication;
import com.raltevex.recell.device.android.prodiagnostics.MainActivity;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestRunController;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestDefinition;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every test of the bundled test_definitions, started as the test chooser starts it (TestFactory
 * from its definition, TestRunController.runTest, the screen from the intent the controller
 * starts): its own screen opens, and its Pass button and its Fail button each end it with that
 * result in the controller's result record. (Chooser runs keep a TestChooserResult, which is not
 * saved into the result container.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EveryDefinedTestTest.AudioParametersAsOnDevices.class)
public class EveryDefinedTestTest {

    /**
     * Devices take audio parameters with or without the closing ';' (DeviceDescriptor's loopback
     * strings have none); Robolectric's shadow refuses them without it.
     */
    @Implements(AudioManager.class)
    public static class AudioParametersAsOnDevices extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
        }
    }

    @org.junit.Test
    public void everyDefinedTestOpensItsScreenAndCanBePassedAndFailed() {
        // A device always has a running task, the app's own (ButtonTestActivity.onStop reads it).
        ActivityManager.RunningTaskInfo appTask = new ActivityManager.RunningTaskInfo();
        appTask.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(appTask));

        List<String> failures = new ArrayList<>();
        List<TestDefinition> definitions = TestDefinitionsManager.getInstance().getTestDefinitions();
        for (TestDefinition definition : definitions) {
            for (TestExecutionResult wanted : new TestExecutionResult[]{TestExecutionResult.PASS, TestExecutionResult.FAIL}) {
                // each run in a fresh app process, so that one test's crash leaves the next alone
                FreshProcessApplication.restartProcess();
                String problem;
                try {
                    problem = run(definition.getIdentifier(), wanted);
                } catch (Throwable t) {
                    problem = t + (t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : "");
                }
                if (problem != null) {
                    failures.add(definition.getIdentifier() + " (" + wanted + "): " + problem);
                }
            }
        }
        assertTrue(failures.size() + " of " + 2 * definitions.size() + " runs failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /** Returns what went wrong, or null. */
    static String run(String identifier, TestExecutionResult wanted) {
        Test test = TestRunning.create(identifier);
        ActivityController<? extends Activity> screen = TestRunning.startController(test);
        try {
            if (screen.get().getClass() != test.getActivityClass()) {
                return "opened " + screen.get().getClass().getSimpleName();
            }
            TestRunController controller = ProDiagnostics.getInstance().getTestRunController();
            TestResult record = controller.testResult;
            TestActivity activity = (TestActivity) screen.get();
            if (wanted == TestExecutionResult.PASS) {
                // Pass is enabled once the check allows it, as the checks do on the device's report.
                test.setControlsEnabled(true);
                TestRunning.idle(0);
                activity.passButton.performClick();
            } else {
                activity.failButton.performClick();
            }
            // an automatic check is passed 150 ms after the tap, on another thread
            for (int i = 0; i < 100 && controller.getCurrentTest() != null; i++) {
                TestRunning.idle(10);
            }
            return record.getUserExecutionResult() == wanted ? null : "recorded " + record.getUserExecutionResult();
        } finally {
            TestRunning.stop();
            screen.pause().stop().destroy();
        }
    }
}
