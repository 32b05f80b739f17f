/*
 * Drives the app's secondary screens under Robolectric, starting each test from the configuration
 * setUp loads: two button tests and one "Buttons" suite with the review step. Screens are built
 * with Robolectric.buildActivity from the intent the previous screen queued on the application,
 * through openTestScreen and the Screens helpers. The main looper is idled before asserting, so
 * posted work has run. The controller from ProDiagnostics holds the shared state. runSuite or a
 * click sets its current test, and each onPass or onFail moves it on, so openTestScreen has to be
 * called once per test, in order.
 */
package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestRunController;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.gui.ErrorActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.FailCodeChooserActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.SettingsActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.TestChooserActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.TestsReviewActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.AboutActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersales.AftersalesHelpActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBREEULAActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBRETabActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBRETestResultsActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBRETestsFragment;
import com.raltevex.recell.device.android.prodiagnostics.gui.robot.RobotResultActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.SlotNumber;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The flows reached through a preference, a device argument or a path the code reads (BBRE, test
 * chooser, tests review, fail codes, About/Settings, Help, language, error screen, robot, wizard,
 * descriptor choice, jig slot badge), each started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherFlowsTest {

    /**
     * Two manual tests of the build, named by their class as the code expects (results are keyed
     * by class name, TestSuite.DEVICE_COLOR_TEST), and one suite of them with the review step.
     */
    static final String DEFINITIONS = "<TestDefinitions>"
            + "<Test identifier=\"PowerButtonTest\"><Classname>PowerButtonTest</Classname></Test>"
            + "<Test identifier=\"MediaButtonTest\"><Classname>MediaButtonTest</Classname></Test></TestDefinitions>";
    /**
     * The suite refers to each test by the Classname given in DEFINITIONS. enableTestReviewStep
     * makes a failed run end on TestsReviewActivity rather than the results screen. It is suite 0,
     * the one runSuite starts.
     */
    static final String SUITES = "<TestSuiteCollection name=\"c\">"
            + "<TestSuite name=\"Buttons\" enableTestReviewStep=\"true\">"
            + "<Test class=\"PowerButtonTest\"/><Test class=\"MediaButtonTest\"/></TestSuite></TestSuiteCollection>";

    /**
     * The Robolectric application. Its shadow records each activity start, and openTestScreen and
     * several tests take the next started intent from it.
     */
    Application app;

    @Before
    public void setUp() {
        // Handling the definitions and then the suites replaces the configuration the app loaded
        // at start. Tests that need another configuration call the same handlers again, as
        // errorScreen and operatorAudit do.
        app = RuntimeEnvironment.getApplication();
        ProDiagnostics.getInstance().handleTestDefinition(DEFINITIONS);
        ProDiagnostics.getInstance().handleTestSuites(SUITES);
    }

    /**
     * Looked up on every call, so it always goes through the current ProDiagnostics instance.
     */
    static TestRunController controller() {
        return ProDiagnostics.getInstance().getTestRunController();
    }

    /** The test screen the controller opened for its current test. */
    TestActivity openTestScreen() {
        // Consumes the intent the controller queued. The assertion fails if nothing was started,
        // or if the started screen is not the one for the current test.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(controller().getCurrentTest().getActivityClass().getName(), intent.getComponent().getClassName());
        Class<? extends TestActivity> cls = controller().getCurrentTest().getActivityClass();
        // Grants the current test's permissions before the screen is created, so it starts with
        // them already held.
        shadowOf(app).grantPermissions(controller().getCurrentTest().getPermissions().toArray(new String[0]));
        TestActivity screen = Robolectric.buildActivity(cls, intent).setup().get();
        // Lets the work the screen posted while being created run before the caller acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    void runSuite() throws IOException {
        // Starts suite 0 of the collection, which is "Buttons" unless the test loaded another. The
        // controller then starts the first test's screen, which is left for openTestScreen to
        // take.
        controller().runTests(TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuite(0).getTestContainer());
    }

    @Test
    public void bbreEulaTabsTestRunResultsAndBackToTabs() {
        // The flavour is stored before any screen is built, so the screens read "bbre" as they are
        // created.
        PreferencesManager.putString(PreferencesManager.KEY_APPLICATION_FLAVOUR, "bbre");

        BBREEULAActivity eula = Robolectric.buildActivity(BBREEULAActivity.class).setup().get();
        // Accepting stores eulaShown and finishes the EULA screen, which has started the tabs
        // screen taken on the next lines.
        eula.acceptButton.performClick();
        assertTrue(PreferencesManager.getBoolean("eulaShown", false));
        assertTrue(eula.isFinishing());

        Intent tabsIntent = shadowOf(eula).getNextStartedActivity();
        BBRETabActivity tabs = Robolectric.buildActivity(BBRETabActivity.class, tabsIntent).setup().get();
        ListView suites = (ListView) ((BBRETestsFragment) tabs.testsFragment).listView;
        // header, the suite, header, "Choose a test"
        assertEquals(4, suites.getAdapter().getCount());
        // Position 1 is the suite row, between the headers at 0 and 2. Clicking it runs the
        // suite's two tests in order.
        suites.performItemClick(null, 1, 1);

        // Each onPass moves the controller to the next test and starts its screen. After the
        // second, the BBRE results screen is started.
        TestActivity first = openTestScreen();
        first.onPass(null);
        TestActivity second = openTestScreen();
        second.onPass(null);

        BBRETestResultsActivity results = Screens.open(BBRETestResultsActivity.class);
        // The passed-tests text is the string resource filled with 2, one for each test passed.
        assertEquals(String.format(app.getString(R.string.results_passed_tests), 2), results.passedText.getText().toString());

        // Continue sends the user back to the tabs screen, opened on its results tab.
        shadowOf(results).clickMenuItem(R.id.action_continue);
        Intent back = shadowOf(results).getNextStartedActivity();
        assertEquals(BBRETabActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(BBRETabActivity.TAB_RESULTS, back.getIntExtra(BBRETabActivity.EXTRA_TAB, -1));
    }

    @Test
    public void bbreEulaRefusedClosesWithoutStoringIt() {
        // With no flavour set, refusing only finishes the screen. No agreement is stored and
        // nothing is started.
        BBREEULAActivity eula = Robolectric.buildActivity(BBREEULAActivity.class).setup().get();
        eula.refuseButton.performClick();
        assertTrue(eula.isFinishing());
        assertFalse(PreferencesManager.getBoolean("eulaShown", false));
        assertNull(shadowOf(eula).getNextStartedActivity());
    }

    @Test
    public void testChooserListsSupportedTestsAndRunsTheChosenOneAlone() throws Exception {
        TestChooserActivity chooser = Robolectric.buildActivity(TestChooserActivity.class).setup().get();
        // TestListLoader runs on its own thread and posts the list back
        for (int i = 0; i < 100 && chooser.tests == null; i++) {
            // Polls at most 100 times, 50 ms apart (about 5 seconds), idling the looper each round
            // so the list posted from the loader's thread can arrive. assertNotNull fails if it
            // did not.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(chooser.tests);
        assertFalse(chooser.tests.isEmpty());
        // One list row for each supported test.
        assertEquals(chooser.tests.size(), chooser.listView.getAdapter().getCount());

        // Clicking row 0 makes that test current in a TEST_CHOOSER container, so it runs alone,
        // and starts its screen.
        chooser.listView.performItemClick(null, 0, 0);
        assertEquals(chooser.tests.get(0), controller().getCurrentTest());
        assertEquals(com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer.TestContainerType.TEST_CHOOSER,
                controller().getTestContainer().getContainerType());
        openTestScreen();
    }

    @Test
    public void failedSuiteShowsReviewRetryPassesAndDoneShowsResults() throws Exception {
        runSuite();
        // PowerButtonTest fails and MediaButtonTest passes. Because the suite enables the review
        // step, the controller then starts the review screen.
        openTestScreen().onFail(null);
        openTestScreen().onPass(null);

        TestsReviewActivity review = Screens.open(TestsReviewActivity.class);
        // The testsReview preference is set while the review is shown.
        assertTrue(PreferencesManager.getBoolean("testsReview", false));
        ListView rows = review.listView;
        assertEquals(2, rows.getAdapter().getCount());

        // retry the failed one: its screen opens again, and passing it comes back to the review
        rows.getAdapter().getView(0, null, rows).performClick();
        // Clicking the failed row finishes the review and starts that test's screen again. Passing
        // it brings the review back.
        assertTrue(review.isFinishing());
        openTestScreen().onPass(null);
        review = Screens.open(TestsReviewActivity.class);
        // The latest result for PowerButtonTest is now the retry's PASS, not the first FAIL.
        assertEquals(TestExecutionResult.PASS,
                controller().getTestResultContainer().getLatestTestResult("PowerButtonTest").getUserExecutionResult());

        review.doneButton.performClick();
        // With no flavour set, Done starts the aftersales RMA results screen.
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals(com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAResultsActivity.class.getName(),
                results.getComponent().getClassName());
    }

    @Test
    public void failCodeChooserOkFailsTheTestWithTheCheckedCodes() throws Exception {
        runSuite();
        TestActivity screen = openTestScreen();
        com.raltevex.recell.device.android.prodiagnostics.framework.Test test = controller().getCurrentTest();
        // as TestActivity.onFail opens it outside the aftersales builds (the bundled fail_codes
        // give PowerButtonTest its one code, so it is checked already)
        if (test.getFailCodes() == null) test.addDefaultFailCode();
        // The chooser finds the test by the name passed in FAIL_TEST_NAME.
        Intent intent = new Intent(app, FailCodeChooserActivity.class)
                .putExtra(TestActivity.FAIL_TEST_NAME, test.getTestDefinition().getName());
        FailCodeChooserActivity chooser = Robolectric.buildActivity(FailCodeChooserActivity.class, intent).setup().get();
        ListView codes = chooser.findViewById(R.id.testSuiteChooserListView);
        assertTrue(codes.getAdapter().getCount() > 0);
        // OK closes the chooser with the result code OK_BUTTON_PRESS.
        chooser.findViewById(R.id.buttonViewOk).performClick();
        assertEquals(FailCodeChooserActivity.OK_BUTTON_PRESS, shadowOf(chooser).getResultCode());

        // The chooser's result is handed to the test screen by hand, because two activities built
        // separately under Robolectric do not deliver results to each other.
        screen.onActivityResult(TestActivity.FAIL_CODE_REQUEST, FailCodeChooserActivity.OK_BUTTON_PRESS, null);
        assertEquals(TestExecutionResult.FAIL,
                controller().getTestResultContainer().getLatestTestResult("PowerButtonTest").getUserExecutionResult());
        // The test is failed, and the codes checked in the chooser are attached to its latest
        // result.
        assertFalse(controller().getTestResultContainer().getLatestTestResult("PowerButtonTest").getFailCodes().isEmpty());
    }

    @Test
    public void testScreenMenuOpensHelpAboutSettingsAndStoresTheLanguage() throws Exception {
        runSuite();
        TestActivity screen = openTestScreen();

        // Help on the test screen's menu starts the aftersales help screen.
        shadowOf(screen).clickMenuItem(R.id.testSettingsHelp);
        assertEquals(AftersalesHelpActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        shadowOf(screen).clickMenuItem(R.id.testSettingsAbout);
        AboutActivity about = Screens.open(AboutActivity.class);
        // openSettings starts the settings screen, which is built from the intent it queued.
        AboutActivity.openSettings(about);
        Intent settingsIntent = shadowOf(about).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // Checking the QA radio stores "QA" under "staging" at once, with no save step.
        settings.serverRadioGroup.check(R.id.settingsServerQaRadioButton);
        assertEquals("QA", PreferencesManager.getString("staging", null));

        settings.languageButton.performClick();
        androidx.appcompat.app.AlertDialog languages = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item 1 of the language dialog stores "es" under "lang".
        languages.getListView().performItemClick(null, 1, 1);
        assertEquals("es", PreferencesManager.getString("lang", null));
    }

    @Test
    public void errorScreenListsEachConfigurationThatFailedToParse() {
        // A collection with no suites fails to parse. The definitions from setUp still parse, so
        // the error screen lists only "Test Suites".
        ProDiagnostics.getInstance().handleTestSuites("<TestSuiteCollection name=\"broken\"/>");
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        LinearLayout items = error.findViewById(R.id.scrollViewLayout);
        assertEquals(1, items.getChildCount());
        assertEquals("Test Suites", ((TextView) items.getChildAt(0).findViewById(R.id.textViewFileName)).getText().toString());
    }

    @Test
    public void robotModeFromDeviceArgumentAndItsResultScreen() throws Exception {
        // The LaunchRobot argument set to "true" switches the app into robot mode.
        ProDiagnostics.getInstance().handleDeviceArguments(
                "<DeviceArguments><Argument name=\"LaunchRobot\" type=\"String\" value=\"true\"/></DeviceArguments>");
        assertTrue(BuildConfigUtils.isInRobotMode());

        runSuite();
        openTestScreen().onPass(null);
        openTestScreen().onPass(null);
        // Once both tests pass, the robot result screen, built without an intent, shows a green
        // background.
        RobotResultActivity green = Robolectric.buildActivity(RobotResultActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(app, R.color.green),
                ((ColorDrawable) green.findViewById(R.id.layout).getBackground()).getColor());

        // A second run starts over. A single failure, with the second test never opened, is enough
        // for a red background.
        runSuite();
        openTestScreen().onFail(null);
        RobotResultActivity red = Robolectric.buildActivity(RobotResultActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(app, R.color.red),
                ((ColorDrawable) red.findViewById(R.id.layout).getBackground()).getColor());
    }

    @Test
    public void wizardTestScreenReturnsItsResultToTheCaller() throws Exception {
        // In the "wizard" flavour, passing the test finishes its screen and returns RESULT_OK with
        // "pass" under the "result" extra.
        PreferencesManager.putString(PreferencesManager.KEY_APPLICATION_FLAVOUR, "wizard");
        runSuite();
        TestActivity screen = openTestScreen();
        screen.onPass(null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("pass", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void slotBadgeShowsTheSlotFromTheDeviceArgument() throws Exception {
        // The SlotNumber argument "7" makes the badge on every test screen visible, showing "#7".
        ProDiagnostics.getInstance().handleDeviceArguments(
                "<DeviceArguments><Argument name=\"SlotNumber\" type=\"String\" value=\"7\"/></DeviceArguments>");
        runSuite();
        TestActivity screen = openTestScreen();
        SlotNumber badge = screen.findViewById(R.id.slotNumber);
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        assertEquals("#7", ((TextView) badge.findViewById(R.id.slotNumberTextView)).getText().toString());

        // the jig plugs the phone in over USB: the badge turns active, and back when unplugged
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_USB));
        // Runs the battery receiver so the badge reacts to the broadcast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SlotNumber.isActive(badge));
        // EXTRA_PLUGGED 0 means unplugged, so the badge turns inactive again.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SlotNumber.isActive(badge));
    }

    @Test
    public void descriptorIsChosenByTheDeviceModel() {
        // The model is set before restartProcess, because the descriptor is chosen while the app
        // starts. "VTR-L09" maps to the descriptor class checked below.
        org.robolectric.shadows.ShadowBuild.setModel("VTR-L09");
        FreshProcessApplication.restartProcess();
        assertTrue(DeviceDescriptorManager.getInstance().getDeviceDescriptor()
                instanceof com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.HuaweiP10DeviceDescriptor);
    }

    @Test
    public void aftersalesHomeStartRunsTheFirstSuite() {
        com.raltevex.recell.device.android.prodiagnostics.gui.aftersales.AftersalesHomeActivity home = Robolectric.buildActivity(
                com.raltevex.recell.device.android.prodiagnostics.gui.aftersales.AftersalesHomeActivity.class).setup().get();
        // Start on the aftersales home screen runs the first suite of the collection, "Buttons",
        // and opens its first test.
        home.startButton.performClick();
        assertEquals("Buttons", controller().getTestContainer().getTestSuiteName());
        openTestScreen();
    }

    @Test
    public void operatorAuditPassedByTheOperatorIsReportedAsMissedDefect() throws Exception {
        // HeadsetTest is enabled for operator audit. The suite asks for one audit with a threshold
        // of 1, so runSuite makes HeadsetTest the current audit test.
        ProDiagnostics.getInstance().handleTestDefinition("<TestDefinitions>"
                + "<Test identifier=\"HeadsetTest\"><Classname>HeadsetTest</Classname>"
                + "<Argument name=\"isOperatorAuditEnabled\" type=\"Boolean\" value=\"true\"/></Test>"
                + "<Test identifier=\"PowerButtonTest\"><Classname>PowerButtonTest</Classname></Test></TestDefinitions>");
        ProDiagnostics.getInstance().handleTestSuites("<TestSuiteCollection name=\"c\">"
                + "<TestSuite name=\"Audited\" numberOfOperatorAudits=\"1\" operatorAuditThreshold=\"1\">"
                + "<Test class=\"HeadsetTest\"/><Test class=\"PowerButtonTest\"/></TestSuite></TestSuiteCollection>");
        runSuite();
        assertTrue(controller().getCurrentTest().isOperatorAuditTest());

        // the audit shows a defect: passing it misses the defect
        openTestScreen().onPass(null);
        // Passing a test whose audit showed a defect counts as a missed defect and stores
        // showAuditFailed.
        assertTrue(PreferencesManager.getBoolean("showAuditFailed", false));
        openTestScreen();
        // The next test screen opens with a dialog whose message is the operator-audit failure
        // text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.operator_audit_test_fail_message), message.getText().toString());
    }
}
