/*
 * Checks two diagnostic tests that react to system state: the USB plug test, fed battery-changed
 * broadcasts, and the SIM card test, which reads the telephony shadow. Each case creates and
 * starts its test through TestRunning, and the controller's test is stopped after every case.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plug receivers (battery/power intents) and the SIM checks on the telephony shadow. */
@RunWith(RobolectricTestRunner.class)
public class PlugAndSimTest {

    @After
    public void stopTest() {
        TestRunning.stop();
    }

    /**
     * Broadcasts a battery change with the given plug state, where 0 is unplugged, then idles 400
     * ms so registered receivers run before the caller checks the result.
     */
    private static void battery(int plugged) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        TestRunning.idle(400);
    }

    @org.junit.Test
    public void usbPlugAfterAnUnplugPassesTheUsbPlugTest() {
        Test test = TestRunning.create("UsbPlugTest");
        TestRunning.start(test);
        // An unplugged reading alone does not finish the test; it stays INCOMPLETE until the USB
        // plug arrives below.
        battery(0);
        assertEquals(TestExecutionResult.INCOMPLETE, test.getSystemResult());
        battery(BatteryManager.BATTERY_PLUGGED_USB);
        // result polls up to 3 s for the test to leave INCOMPLETE after the plug broadcast.
        assertEquals(TestExecutionResult.PASS, TestRunning.result(test));
    }

    @org.junit.Test
    public void absentSimFailsTheSimCardTest() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state is set before the test is created and started, so the test sees ABSENT
        // from the beginning.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Test test = TestRunning.create("SimCardTest");
        TestRunning.start(test);
        assertEquals(TestExecutionResult.FAIL, TestRunning.result(test));
    }
}
