package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The audio, camera, media and vibration tests, each started as the app starts it: created from
 * its definition, run by the TestRunController, its screen opened from the intent the controller
 * starts. The input is what the shadowed hardware reports; the result is the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaDeviceTestsTest {

    final Application app = RuntimeEnvironment.getApplication();
    Activity screen;

    /** Creates the test from its definition and runs it as the test chooser does. */
    Test start(String identifier) {
        Test test = TestFactory.createInstance(identifier);
        ProDiagnostics.getInstance().getTestRunController().runTest(test);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(test.getActivityClass().getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(test.getActivityClass(), intent).setup().get();
        return test;
    }

    /** Lets the test's state machine and the main looper run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void awaitResult(Test test, TestExecutionResult result) throws InterruptedException {
        await(() -> test.getSystemResult() == result);
    }

    @Before
    public void freshInstance() {
        // Robolectric gives each test a new Application; the singleton is made for it again.
        ProDiagnostics.instance = null;
        ProDiagnostics.init(app);
    }

    @After
    public void stop() {
        ProDiagnostics.getInstance().getTestRunController().stopTest();
    }

    @org.junit.Test
    public void headsetPlugPassesOnPlugAndFailsWhenPulledAgain() throws Exception {
        Test test = start("HeadsetPlug");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        Thread.sleep(300);
        assertEquals(TestExecutionResult.INCOMPLETE, test.getSystemResult());
        audio.setWiredHeadsetOn(true);
        awaitResult(test, TestExecutionResult.PASS);

        audio.setWiredHeadsetOn(false);
        awaitResult(test, TestExecutionResult.FAIL);
    }

    @org.junit.Test
    public void mhlUnplugFailsWhilePluggedAndPassesOnUnplug() throws Exception {
        Test test = start("MobileHighDefinitionLinkUnPlug");

        app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        awaitResult(test, TestExecutionResult.FAIL);

        app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", false));
        awaitResult(test, TestExecutionResult.PASS);
    }
}
