package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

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

    @ClassRule
    public static final StandIn STAND_IN = new StandIn("src/test/resources/stand-in-configs",
            "S1:123456", "REVIEW:222222");

    @Before
    public void keyboardSlidIn() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static TestResult latest(String testClass) {
        return ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().getLatestTestResult(testClass);
    }

    private static AftersalesRMAAutoTestingActivity automaticTests(String pairingCode) {
        AftersalesRMAHomeActivity home = Screens.pairedHome(pairingCode);
        home.startButton.performClick();
        return Screens.open(AftersalesRMAAutoTestingActivity.class);
    }

    @Test
    public void homeShowsTheDeviceAndStartsTheAutomaticTests() {
        AftersalesRMAHomeActivity home = Screens.pairedHome("123456");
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
        assertEquals(View.INVISIBLE, auto.continueButton.getVisibility());

        auto.skipButton.performClick();
        assertEquals(TestExecutionResult.SKIPPED, latest("KeyboardOpenTest").getUserExecutionResult());
        assertEquals(View.VISIBLE, auto.continueButton.getVisibility());

        auto.repeatButton.performClick();
        Screens.waitUntil("the repeated run", () -> latest("KeyboardOpenTest") != null);
        assertNotEquals(TestExecutionResult.SKIPPED, latest("KeyboardOpenTest").getUserExecutionResult());
        assertEquals(View.INVISIBLE, auto.continueButton.getVisibility());
        auto.skipButton.performClick();

        auto.continueButton.performClick();
        ButtonTestActivity first = Screens.open(ButtonTestActivity.class);
        assertEquals("PowerButtonTest", first.getTest().getClassName());
    }
}
