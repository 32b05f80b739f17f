package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pairing screen against the server stand-in: disclaimer, pairing code, SMS link. */
@RunWith(RobolectricTestRunner.class)
public class PairingFlowTest {

    /**
     * One StandIn serves all tests in the class. The tests reach S1 by code 123456, S2 only
     * through its link, CLOSED by 444444, BAD by 333333 and REVIEW by 222222.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn("src/test/resources/stand-in-configs",
            "S1:123456", "S2", "CLOSED:444444:validation.session.status", "BAD:333333", "REVIEW:222222");

    @Test
    public void acceptingTheDisclaimerStoresTheAgreement() {
        AftersalesRMAPairingActivity pairing = Screens.launchAndAccept();
        // Accepting stores agreedToTerms and keeps the screen open for the code.
        assertTrue(PreferencesManager.getBoolean("agreedToTerms", false));
        assertFalse(pairing.isFinishing());
    }

    @Test
    public void refusingTheDisclaimerClosesThePairingScreen() {
        AftersalesRMAPairingActivity pairing = Screens.launch();
        // Refusing finishes the pairing screen and leaves the agreement unset.
        Screens.clickDisclaimer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(pairing.isFinishing());
        assertFalse(PreferencesManager.getBoolean("agreedToTerms", false));
    }

    @Test
    public void knownPairingCodeStoresTheSessionAppliesItsConfigurationAndOpensHome() {
        AftersalesRMAPairingActivity pairing = Screens.launchAndAccept();
        Screens.pair(pairing, "123456");
        // The code's session id is stored, and its configuration is applied, with "Flow" as its
        // first suite. The pairing screen finishes once home is opened.
        assertEquals("S1", PreferencesManager.getString("aftersalesSessionID", null));
        assertEquals("Flow", TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuites().get(0).getName());
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void unknownOrEmptyPairingCodeShowsTheErrorAndKeepsTheInput() {
        AftersalesRMAPairingActivity pairing = Screens.launchAndAccept();
        // Both an unknown code and an empty one have to show the error.
        for (String code : new String[] {"999999", ""}) {
            // The error view is hidden first, so waitUntil sees the error from this attempt and
            // not the one before.
            pairing.errorView.setVisibility(View.GONE);
            pairing.pairingCodeInput.setText(code);
            pairing.startButton.performClick();
            Screens.waitUntil("the error", () -> pairing.errorView.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, pairing.pairingCodeInput.getVisibility());
        }
        assertNull(PreferencesManager.getString("aftersalesSessionID", null));
        // Neither attempt stores a session or starts a screen.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void smsLinkValidatesItsSessionOnceTheTermsAreAcceptedAndOpensHome() {
        // The link carries sessionID=S2, and setClass aims it at the pairing screen, as a tapped
        // SMS link would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://aftersales-qa.example/pair?sessionID=S2"))
                .setClass(RuntimeEnvironment.getApplication(), AftersalesRMAPairingActivity.class);
        AftersalesRMAPairingActivity pairing = Robolectric.buildActivity(AftersalesRMAPairingActivity.class, link).setup().get();
        // The session is not validated while the terms are still unaccepted.
        assertNull(PreferencesManager.getString("aftersalesSessionID", null));
        Screens.clickDisclaimer(DialogInterface.BUTTON_POSITIVE);
        // Accepting the terms validates the linked session, and the home screen follows.
        Screens.awaitScreen(AftersalesRMAHomeActivity.class);
        assertEquals("S2", PreferencesManager.getString("aftersalesSessionID", null));
        assertTrue(pairing.isFinishing());
    }

    @Test
    public void closedSessionIsRefusedByItsSmsLinkAndByItsPairingCode() {
        // With the terms already agreed, no disclaimer is shown and the linked session is
        // validated at once.
        PreferencesManager.putBoolean("agreedToTerms", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://aftersales-qa.example/pair?sessionID=CLOSED"))
                .setClass(RuntimeEnvironment.getApplication(), AftersalesRMAPairingActivity.class);
        AftersalesRMAPairingActivity pairing = Robolectric.buildActivity(AftersalesRMAPairingActivity.class, link).setup().get();
        Screens.waitUntil("the error", () -> pairing.errorView.getVisibility() == View.VISIBLE);
        assertEquals(pairing.getString(R.string.session_closed), pairing.errorView.getText().toString());

        // Hidden again so the next wait catches the error from the code 444444, the same closed
        // session reached the other way.
        pairing.errorView.setVisibility(View.GONE);
        pairing.pairingCodeInput.setText("444444");
        pairing.startButton.performClick();
        Screens.waitUntil("the error", () -> pairing.errorView.getVisibility() == View.VISIBLE);
        assertEquals(pairing.getString(R.string.session_closed), pairing.errorView.getText().toString());
        assertNull(Screens.nextStarted());
    }

    @Test
    public void sessionWhoseConfigurationDoesNotParseShowsTheErrorKeepsNothingAndTheNextSessionPairs() {
        AftersalesRMAPairingActivity pairing = Screens.launchAndAccept();
        pairing.pairingCodeInput.setText("333333");
        pairing.startButton.performClick();
        Screens.waitUntil("the error", () -> pairing.errorView.getVisibility() == View.VISIBLE);
        assertEquals(pairing.getString(R.string.error_bad_configurations), pairing.errorView.getText().toString());
        // A configuration that fails to parse is not written to the files the app reads at start.
        assertFalse(new File(pairing.getFilesDir(), ProDiagnostics.TEST_SUITES_PERSISTED_FILE).exists());
        assertFalse(new File(pairing.getFilesDir(), ProDiagnostics.TEST_DEFINITION_PERSISTED_FILE).exists());
        assertNull(Screens.nextStarted());

        Screens.pair(pairing, "123456");
        // restartProcess drops the singletons and starts the app again from its files. This shows
        // that S1's configuration, paired after the failure, was persisted whole.
        FreshProcessApplication.restartProcess();
        assertFalse(TestDefinitionsManager.getInstance().hasErrors());
        assertNotNull(TestFactory.getTestDefinition("PowerButtonTest"));
        assertEquals("Flow", TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuites().get(0).getName());
    }

    /** From the app's start, the pairing by code (terms already agreed), to the session's home screen. */
    private static String suiteOfPairedSession(String pairingCode) {
        // Launches without clicking the disclaimer, so callers must have stored agreedToTerms
        // before calling.
        Screens.pair(Screens.launch(), pairingCode);
        return TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuites().get(0).getName();
    }

    @Test
    public void aSessionPairedAgainAfterAnotherGetsItsOwnConfigurationBack() {
        PreferencesManager.putBoolean("agreedToTerms", true);
        assertEquals("Flow", suiteOfPairedSession("123456"));
        assertEquals("Review", suiteOfPairedSession("222222"));
        // Pairing S1 again after REVIEW brings back "Flow", so the applied configuration follows
        // the session paired last.
        assertEquals("Flow", suiteOfPairedSession("123456"));
    }
}
