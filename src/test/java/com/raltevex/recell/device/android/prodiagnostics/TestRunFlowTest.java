/*
 * Drives the after-sales RMA flow from pairing to sent results under Robolectric, always with the
 * pairing code "123456" from the StandIn class rule. automaticTests and manualTests chain: the
 * second builds on the first to reach the first manual screen. Outcomes are read back by test
 * class name from the ProDiagnostics singleton's result container. The before-method fixes the
 * keyboard state before any screen opens.
 */
package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAResultsActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the RMA home screen through the automatic and manual tests to the results. The device has a
 * slide-out keyboard, slid in: of the two automatic checks of the stand-in's suite (configs in
 * src/test/resources/stand-in-configs), the closed keyboard passes at once and the open one waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "qwerty")
public class TestRunFlowTest {

    /**
     * Built once for the whole class; the code "123456" that every test pairs with follows "S1" in
     * its arguments, and "S1" is also in the results part name read back in the manual-run test.
     */
    @ClassRule
    public static final StandIn STAND_IN = new StandIn("src/test/resources/stand-in-configs",
            "S1:123456", "REVIEW:222222");

    /**
     * Runs before each test; the qwerty qualifier provides a hardware keyboard, and hiding it is
     * what lets KeyboardCloseTest pass at once while KeyboardOpenTest waits.
     */
    @Before
    public void keyboardSlidIn() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Copies the current configuration so that only the keyboard-hidden flag differs when it
        // is applied to the application's resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Null means the class has no recorded result yet, which the wait conditions rely on.
     */
    private static TestResult latest(String testClass) {
        return ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().getLatestTestResult(testClass);
    }

    private static AftersalesRMAAutoTestingActivity automaticTests(String pairingCode) {
        AftersalesRMAHomeActivity home = Screens.pairedHome(pairingCode);
        home.startButton.performClick();
        return Screens.open(AftersalesRMAAutoTestingActivity.class);
    }

    /** The automatic checks ended (the waiting one skipped) and the first manual test's screen. */
    private static ButtonTestActivity manualTests(String pairingCode) {
        AftersalesRMAAutoTestingActivity auto = automaticTests(pairingCode);
        // Skip must be enabled and KeyboardOpenTest must already have a result, because the skip
        // click then marks that result SKIPPED.
        Screens.waitUntil("the waiting check", () -> auto.skipButton.isEnabled() && latest("KeyboardOpenTest") != null);
        auto.skipButton.performClick();
        // Continue shows only once no check is waiting, so it is pressed after the skip.
        auto.continueButton.performClick();
        return Screens.open(ButtonTestActivity.class);
    }

    @Test
    public void homeShowsTheDeviceAndStartsTheAutomaticTests() {
        AftersalesRMAHomeActivity home = Screens.pairedHome("123456");
        // The model line needs at least two spaces and must end in digits followed by GB, e.g.
        // "Maker Model 64GB" matches but "Model 64GB" does not.
        assertTrue(home.phoneModelTextView.getText().toString().matches(".+ .+ \\d+GB"));
        home.startButton.performClick();
        Screens.open(AftersalesRMAAutoTestingActivity.class);
    }

    @Test
    public void automaticRunSkipRepeatAndContinue() {
        AftersalesRMAAutoTestingActivity auto = automaticTests("123456");
        Screens.waitUntil("the waiting check", () -> auto.skipButton.isEnabled() && latest("KeyboardOpenTest") != null);
        assertEquals(TestExecutionResult.PASS, latest("KeyboardCloseTest").getSystemExecutionResult());
        assertEquals(TestExecutionResult.AUTO_NEXT, latest("KeyboardCloseTest").getUserExecutionResult());
        // Continue stays hidden while the open-keyboard check still waits.
        assertEquals(View.INVISIBLE, auto.continueButton.getVisibility());

        auto.skipButton.performClick();
        assertEquals(TestExecutionResult.SKIPPED, latest("KeyboardOpenTest").getUserExecutionResult());
        assertEquals(View.VISIBLE, auto.continueButton.getVisibility());

        // Repeat starts the open-keyboard check again, giving a newer result that is not SKIPPED
        // and hiding Continue until it is skipped once more.
        auto.repeatButton.performClick();
        Screens.waitUntil("the repeated run", () -> latest("KeyboardOpenTest") != null);
        assertNotEquals(TestExecutionResult.SKIPPED, latest("KeyboardOpenTest").getUserExecutionResult());
        assertEquals(View.INVISIBLE, auto.continueButton.getVisibility());
        auto.skipButton.performClick();

        auto.continueButton.performClick();
        ButtonTestActivity first = Screens.open(ButtonTestActivity.class);
        assertEquals("PowerButtonTest", first.getTest().getClassName());
    }

    @Test
    public void manualRunPassBackRepeatSkipFailEachRecordedBilledOnPassAndFailAndSentToTheSession() throws Exception {
        ButtonTestActivity power = manualTests("123456");
        power.passButton.performClick();
        ButtonTestActivity media = Screens.open(ButtonTestActivity.class);
        assertEquals("MediaButtonTest", media.getTest().getClassName());
        assertEquals(TestExecutionResult.PASS, latest("PowerButtonTest").getUserExecutionResult());

        media.onBackPressed();
        ButtonTestActivity again = Screens.open(ButtonTestActivity.class);
        assertEquals("PowerButtonTest", again.getTest().getClassName());
        assertEquals(TestExecutionResult.PREVIOUS, latest("MediaButtonTest").getUserExecutionResult());

        // Repeat appends a new result for the same class, so REPEAT sits on the entry before the
        // latest, e.g. index 1 of a three-entry list.
        shadowOf(again).clickMenuItem(R.id.testSettingsRepeat);
        ButtonTestActivity repeated = Screens.open(ButtonTestActivity.class);
        assertEquals("PowerButtonTest", repeated.getTest().getClassName());
        java.util.List<TestResult> powerResults = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().getTestResults().get("PowerButtonTest");
        assertEquals(TestExecutionResult.REPEAT, powerResults.get(powerResults.size() - 2).getUserExecutionResult());

        repeated.skipButton.performClick();
        ButtonTestActivity last = Screens.open(ButtonTestActivity.class);
        assertEquals(TestExecutionResult.SKIPPED, latest("PowerButtonTest").getUserExecutionResult());
        // Failing the last manual test ends the run and opens the results screen.
        last.failButton.performClick();
        assertEquals(TestExecutionResult.FAIL, latest("MediaButtonTest").getUserExecutionResult());
        AftersalesRMAResultsActivity results = Screens.open(AftersalesRMAResultsActivity.class);
        // The first entry received under "aftersales-results-S1" must name each test with its
        // final mark.
        Screens.waitUntil("the results sent", () -> results.progressText.getText().toString().equals("Results sent"));
        String xml = received("aftersales-results-S1").get(0);
        assertTrue(xml.matches("(?s).*PowerButtonTest.*SKIPPED.*") && xml.matches("(?s).*MediaButtonTest.*FAIL.*"));

        // Only PASS and FAIL are billed, so two records arrive, power first. Each timestamp must
        // carry exactly ".000" followed by a non-digit, e.g. ending ".000Z" matches but ".123Z"
        // does not.
        Screens.waitUntil("two billable-test records", () -> received("billable-test").size() == 2);
        assertTrue(received("billable-test").get(0).contains("\"testname\":\"" + power.getTest().getName() + "\""));
        assertTrue(received("billable-test").get(0).matches("(?s).*\"timestamp\":\"[-\\dT:]+\\.000\\D.*"));
        assertTrue(received("billable-test").get(1).contains("\"testname\":\"" + media.getTest().getName() + "\""));
    }

    @Test
    public void lateFailAndSkipOnAStoppedTestAreIgnored() {
        ButtonTestActivity power = manualTests("123456");
        // Stops the run while the power screen stays open; the later fail and skip calls must
        // neither add a result nor alter the stopped one.
        ProDiagnostics.getInstance().getTestRunController().stopTest();
        TestResult stopped = latest("PowerButtonTest");
        TestExecutionResult userResult = stopped.getUserExecutionResult();
        power.onFail(null);
        power.onSkip(null);
        assertSame(stopped, latest("PowerButtonTest"));
        assertEquals(userResult, stopped.getUserExecutionResult());
    }

    /**
     * Turns IOException into AssertionError so that callers, including wait conditions, need not
     * handle it.
     */
    private static java.util.List<String> received(String part) {
        try {
            return StandIn.received(part);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
