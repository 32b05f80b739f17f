/*
 * Runs the two NFC diagnostic tests under Robolectric on a device that declares the NFC feature
 * and has its adapter switched on. The passive test is polled until it can read, then handed a
 * text tag as an NDEF-discovered intent, and it must pass. The off test is started with NFC left
 * on, and it must fail and leave a dialog showing.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** NFC tests on the NFC adapter shadow. */
@RunWith(RobolectricTestRunner.class)
public class NfcTestsTest {

    /**
     * Runs before each case, so both see a device with NFC present and enabled; the off test
     * relies on this to fail.
     */
    @Before
    public void deviceWithNfcOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    @After
    public void stopTest() {
        TestRunning.stop();
    }

    @org.junit.Test
    public void tagWithTheDefinitionsTextPassesThePassiveNfcTest() {
        NfcPassiveTest test = (NfcPassiveTest) TestRunning.create("NfcPassiveTest");
        ActivityController<?> screen = TestRunning.startController(test);
        // Polls for at most 100 rounds of 10 ms, about a second of looper and real time, until the
        // screen can take a tag. If it never becomes ready, the tag is still sent and the result
        // check decides.
        for (int i = 0; i < 100 && !test.isReadyToRead(); i++) {
            TestRunning.idle(10);
        }
        NdefMessage tag = new NdefMessage(NdefRecord.createTextRecord("en", "ProDiagnostics"));
        // Delivers the tag as the screen's new intent, then pauses and resumes the screen so its
        // life-cycle callbacks run with that intent in place.
        screen.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {tag})).pause().resume();
        // The test's result string is the assertion message, so a failure shows what it reported;
        // result waits up to 3 s for a non-INCOMPLETE result.
        assertEquals(test.getResultString(), TestExecutionResult.PASS, TestRunning.result(test));
    }

    @org.junit.Test
    public void nfcLeftOnFailsTheNfcOffTestAndAsksToSwitchItOff() {
        Test test = TestRunning.create("NfcOffTest");
        TestRunning.start(test);
        assertEquals(TestExecutionResult.FAIL, TestRunning.result(test));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
