package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesResultsActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A diagnostic session started through the SDK, to its end: the results sent and the session
 * completed or cancelled, as the host's listener hears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "qwerty")
public class SessionFlowTest {

    /**
     * Started once before this class's tests and stopped after them; the session "S1" given here
     * is the one the SDK start uses and the one whose stored result files are read later.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn("src/test/resources/stand-in-configs", "S1");

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time and holds
     * only that test's callbacks.
     */
    private final List<String> heard = new ArrayList<>();
    private final DiagnosticSessionListener listener = new DiagnosticSessionListener() {
        @Override
        public void onDiagnosticsComplete(String report) {
            // A report of "S1" becomes the entry "complete S1", so one completion prints the list
            // as "[complete S1]".
            heard.add("complete " + report);
        }

        @Override
        public void onDiagnosticsCancelled() {
            heard.add("cancelled");
        }
    };

    @Before
    public void keyboardSlidIn() {
        // The qwerty qualifier gives the device a hardware keyboard; before each test it is marked
        // as hidden.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The current configuration is copied so that only hardKeyboardHidden differs when the
        // copy is applied back through updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The SDK's start of session S1, its pairing screen and the automatic checks up to the first manual test. */
    private ButtonTestActivity sdkSessionToManualTests() {
        // License "LIC-1", session "S1" and staging "QA"; the two asserts that follow check that
        // the first and last were stored in preferences.
        ProDiagnostics.startDiagnosticSession(RuntimeEnvironment.getApplication(), listener, "LIC-1", "S1", "QA");
        assertEquals("LIC-1", PreferencesManager.getString("license", null));
        assertEquals("QA", PreferencesManager.getString("staging", null));
        // The disclaimer is accepted with its positive button before the home screen is awaited
        // and started.
        Screens.open(AftersalesRMAPairingActivity.class);
        Screens.clickDisclaimer(DialogInterface.BUTTON_POSITIVE);
        Screens.awaitScreen(AftersalesRMAHomeActivity.class).startButton.performClick();
        AftersalesRMAAutoTestingActivity auto = Screens.open(AftersalesRMAAutoTestingActivity.class);
        // && binds tighter than ||, so the wait ends either when continue is visible, or when skip
        // is enabled and the current test is KeyboardOpenTest; a visible continue ends it whatever
        // test is current.
        Screens.waitUntil("the automatic checks", () -> auto.continueButton.getVisibility() == View.VISIBLE
                || auto.skipButton.isEnabled() && ProDiagnostics.getInstance().getTestRunController().getCurrentTest() != null
                && ProDiagnostics.getInstance().getTestRunController().getCurrentTest().getClassName().equals("KeyboardOpenTest"));
        // The wait stopped on KeyboardOpenTest rather than at the end of the checks, so that test
        // is skipped before continue is pressed.
        if (auto.continueButton.getVisibility() != View.VISIBLE) {
            auto.skipButton.performClick();
        }
        auto.continueButton.performClick();
        return Screens.open(ButtonTestActivity.class);
    }

    @Test
    public void sdkSessionSendsTheResultsAndOnlyThenExitCompletesIt() throws IOException {
        sdkSessionToManualTests().passButton.performClick();
        // The next ButtonTestActivity that opens is passed too; the uploaded results later name
        // both PowerButtonTest and MediaButtonTest.
        Screens.open(ButtonTestActivity.class).passButton.performClick();
        Intent started = Screens.nextStarted();
        assertEquals(AftersalesResultsActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the results screen receives whatever the last test
        // screen put in it.
        AftersalesResultsActivity results = Robolectric.buildActivity(AftersalesResultsActivity.class, started).create().get();
        // Exit stays hidden until the upload reports "Results sent", so it cannot end the session
        // before the results are out.
        assertEquals(View.GONE, results.exitButton.getVisibility());
        Screens.waitUntil("the results sent", () -> results.progressText.getText().toString().equals("Results sent"));
        assertEquals(View.VISIBLE, results.exitButton.getVisibility());

        String xml = StandIn.received("consumer-results-LIC-1-S1-xml").get(0);
        String json = StandIn.received("consumer-results-LIC-1-S1-json").get(0);
        assertTrue(xml.contains("DeviceTestService") && xml.contains("PowerButtonTest"));
        assertTrue(json.contains("\"testResults\"") && json.contains("MediaButtonTest"));

        // Only this exit reaches the listener, with the session id "S1" as the report.
        results.exitButton.performClick();
        assertEquals("[complete S1]", heard.toString());
        assertTrue(ProDiagnostics.getInstance().hasDiagnosticSessionCompleted());
    }

    @Test
    public void upArrowOnATestScreenCancelsTheSession() {
        ButtonTestActivity test = sdkSessionToManualTests();
        // The up arrow arrives as the android.R.id.home menu item; it must report a cancellation
        // and close the test screen.
        shadowOf(test).clickMenuItem(android.R.id.home);
        assertEquals("[cancelled]", heard.toString());
        assertTrue(test.isFinishing());
    }
}
