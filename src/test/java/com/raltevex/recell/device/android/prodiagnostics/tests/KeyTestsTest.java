/*
 * Starts single hardware key tests through TestRunning and feeds their screens key or touch
 * events, then checks the result. The screen returned by TestRunning.start receives each event
 * directly, and TestRunning.stop after each test ends whatever is still running.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ForceTouchHomeButtonActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hardware key tests: key events reach the test through its ButtonTestActivity. */
@RunWith(RobolectricTestRunner.class)
public class KeyTestsTest {

    @After
    public void stopTest() {
        TestRunning.stop();
    }

    private static void press(Activity screen, int keyCode) {
        // A full press is a down event followed by an up event on the same key code.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @org.junit.Test
    public void volumeUpKeyPassesTheVolumeUpTest() {
        Test test = TestRunning.create("VolumeUpButtonTest");
        press(TestRunning.start(test), KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(TestExecutionResult.PASS, TestRunning.result(test));
    }

    @org.junit.Test
    public void anotherKeyFailsTheBackButtonTest() {
        Test test = TestRunning.create("BackButtonTest");
        // The back button test is given volume down instead of back, and fails.
        press(TestRunning.start(test), KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(TestExecutionResult.FAIL, TestRunning.result(test));
    }

    @org.junit.Test
    public void homeLeaveWhileTheOnScreenHomeIsHeldPassesTheForceTouchTest() {
        Test test = TestRunning.create("ForceTouchHomeButtonTest");
        ForceTouchHomeButtonActivity screen = (ForceTouchHomeButtonActivity) TestRunning.start(test);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, so the on-screen button stays held while the home key
        // arrives.
        screen.repeatButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // This broadcast with reason "homekey" is what the system sends when home is pressed.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Lets the broadcast reach its receiver before the screen is told the user is leaving.
        TestRunning.idle(0);
        // Called directly, as the activity would be called when the user leaves it with home.
        screen.onUserLeaveHint();
        assertEquals(TestExecutionResult.PASS, TestRunning.result(test));
    }
}
