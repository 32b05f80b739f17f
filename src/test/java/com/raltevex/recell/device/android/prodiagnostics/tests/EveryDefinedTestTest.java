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
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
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
 * starts), opens its own screen.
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
        /**
         * Runs in place of the shadow's own setParameters for every AudioManager in this test
         * class.
         */
        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            // Appends ';' only when it is missing, so "a=b" becomes "a=b;" and "a=b;" is passed on
            // unchanged.
            super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
        }
    }

    @org.junit.Test
    public void everyDefinedTestOpensItsOwnScreen() {
        // A device always has a running task, the app's own (ButtonTestActivity.onStop reads it).
        ActivityManager.RunningTaskInfo appTask = new ActivityManager.RunningTaskInfo();
        // The task's top activity is the app's MainActivity, which is the task a running test sees
        // on a device.
        appTask.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(appTask));

        List<String> failures = new ArrayList<>();
        // The definitions are read once, before any restart, and their count goes into the failure
        // message.
        List<TestDefinition> definitions = TestDefinitionsManager.getInstance().getTestDefinitions();
        for (TestDefinition definition : definitions) {
            // each in a fresh app process, so that one test's crash leaves the next alone
            FreshProcessApplication.restartProcess();
            String problem;
            try {
                problem = open(definition.getIdentifier());
            } catch (Throwable t) {
                // Adds the first stack frame only when there is one, since an empty trace has no
                // index 0.
                problem = t + (t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : "");
            }
            if (problem != null) {
                failures.add(definition.getIdentifier() + ": " + problem);
            }
        }
        // Reports every failure together rather than stopping at the first, for example "2 of 40
        // failed:" followed by one "identifier: problem" line each.
        assertTrue(failures.size() + " of " + definitions.size() + " failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /** Returns what went wrong, or null. */
    private static String open(String identifier) {
        Test test = TestRunning.create(identifier);
        ActivityController<? extends Activity> screen = TestRunning.startController(test);
        try {
            // Compares exact classes, so a subclass of the expected screen also counts as the
            // wrong screen.
            return screen.get().getClass() == test.getActivityClass() ? null : "opened " + screen.get().getClass().getSimpleName();
        } finally {
            // Runs even when the comparison throws. The test is stopped before its screen is
            // paused, stopped and destroyed.
            TestRunning.stop();
            screen.pause().stop().destroy();
        }
    }
}
