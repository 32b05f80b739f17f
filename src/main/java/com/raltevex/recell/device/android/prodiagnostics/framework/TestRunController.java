package com.raltevex.recell.device.android.prodiagnostics.framework;

import android.content.Intent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestChooserResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSession;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSuiteResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer.TestContainerType;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.gui.TestsReviewActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAResultsActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesResultsActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBRETestResultsActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.WallpaperUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public class TestRunController {

    public static final String BROADCAST_FINISH_ACTIVITY = "com.raltevex.recell.device.android.prodiagnostics.finish";
    public static final String ACTIVITY_ID = "activity_id";
    public long currentActivityId;
    public Logger logger;
    public TestContainer testContainer = null;
    public Test currentTest = null;

    /**
     * Reference to the result object of the current test. Its contents change
     * based on the test status (started, ongoing, stopped)
     */
    public TestResult testResult = null;
    public long activityIdCounter = 0;

    /**
     * The collection of test results for the current test run.
     */
    public TestResultContainer testResultContainer;
    public TestContainer restoredTestContainer;
    public DeviceDescriptor descriptor;

    public TestRunController() {
        logger = new Logger(this.getClass());
        testResultContainer = new TestResultContainer();
        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
    }

    public boolean areNavigationButtonsDisabled() {
        return testContainer.areNavigationButtonsDisabled();
    }

    /**
     * Automatically goes to the next no UI auto-test.
     * <p>
     * This is a means for a {@link NoUIAutoTest} to indicate that it is finished
     * and that the content coordinator should jump to the next test.
     */
    public void autoNextNoUITest() {
        logger.log(Logger.Level.INFO, "Auto-test %1$s is exiting with auto next", currentTest.getClassName());
        setTestResultForCurrentTest(TestResult.TestExecutionResult.AUTO_NEXT);
        nextTestNoUI();
    }

    /**
     * Automatically goes to the next test when the current test is finished running.
     */
    public void autoNextTest() {
        logger.log(Logger.Level.INFO, "Test %1$s is exiting with auto next", currentTest.getClassName());
        setTestResultForCurrentTest(TestResult.TestExecutionResult.AUTO_NEXT);
        nextTest();
    }

    public void createNewTestSession() {
        testResultContainer.addTestSession(new TestSession());
    }

    /**
     * Ends the test suite and shows the results screen for the current build flavour.
     */
    public void endTestSuite() {
        Intent intent;

        if (BuildConfigUtils.isBBRE()) {
            intent = new Intent(ProDiagnostics.getInstance().getContext(), BBRETestResultsActivity.class);

        } else if (BuildConfigUtils.isRMAFlow()) {
            intent = new Intent(ProDiagnostics.getInstance().getContext(), PreferencesManager.getString("license", null) == null ? AftersalesRMAResultsActivity.class : AftersalesResultsActivity.class);

        } else {
            // Wipe the current test suite and testsReview flag since the test suite is done
            PreferencesManager.remove("currentTestSuite");
            PreferencesManager.putBoolean("testsReview", false);

            // Null out the battery level preference
            PreferencesManager.remove("initialBatteryLevel");

            // Show the test results screen
            intent = new Intent(ProDiagnostics.getInstance().getContext(), AftersalesResultsActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ProDiagnostics.getInstance().getContext().startActivity(intent);
    }

    /**
     * @param test The test having processing the event.
     */
    public void failTest(Test test, Set<FailCode> failCodes) {
        logger.log(Logger.Level.INFO, "Test %1$s is exiting with fail", test.getClassName());

        if (test != currentTest)
            return;

        TestSuite testSuite = getCurrentTestSuite();
        boolean testSuiteFailFast = false, testFailFast = false;

        if (testSuite != null) {
            testSuiteFailFast = testSuite.isFailFast();
        }
        testFailFast = currentTest.isFailFast();

        // The fail fast flag is stored on the result as well, since nextTest decides whether to
        // end the run.
        if (testSuiteFailFast || testFailFast) {
            testResult.setFailFast(true);
        } else {
            testResult.setFailFast(false);
        }

        setTestResultForCurrentTest(TestResult.TestExecutionResult.FAIL);

        // A failed operator audit keeps no fail codes.
        if (test.isOperatorAuditTest()) {
            // Operator Audit Failed, this failure is for informational purposes only
            PreferencesManager.putBoolean("showAuditSuccess", true);
        } else {
            // Save the fail codes for this test
            testResult.setFailCodes(failCodes);
        }

        nextTest();
    }

    /**
     * Sends a broadcast to finish the current activity with extra data containing the
     * last activity ID. This extra data allows us to know when the broadcast to finish the
     * activity is intended for this activity vs. for one for a different activity.
     *
     * @param activityId ID for the current activity
     */
    public void finishActivity(long activityId) {
        logger.log(Logger.Level.VERBOSE, "Finishing activity with extra ID %1$d", activityId);
        Intent finishActivityIntent = new Intent(BROADCAST_FINISH_ACTIVITY);
        finishActivityIntent.putExtra(ACTIVITY_ID, activityId);
        ProDiagnostics.getInstance().getContext().sendBroadcast(finishActivityIntent);
    }

    /**
     * Retrieves the current test that is being run. The reference must be
     * treated as constant since the object is temporary and it will cease
     * to be updated (test starts run -> test finishes -> repeat).
     *
     * @return Object representing the current test
     */
    public Test getCurrentTest() {
        return currentTest;
    }

    public TestSuite getCurrentTestSuite() {
        TestSuite testSuite = null;

        if (testContainer != null) {
            testSuite = TestSuiteCollectionManager.getInstance().getTestSuiteCollection()
                    .getTestSuite(testContainer.getTestSuiteName());
        }

        return testSuite;
    }

    public TestExecutionResult getLastUserResult() {
        List<TestSession> testSessions = getTestResultContainer().getTestSessions();
        // Only the last result of the last session counts, and only when its suite is still known;
        // otherwise null.
        if (testSessions.size() >= 1) {
            TestSession latestSession = testSessions.get(testSessions.size() - 1);

            List<TestResult> testResultList = latestSession.getTestResultList();

            if (testResultList.size() > 0) {
                TestResult latestTestResult = testResultList.get(testResultList.size() - 1);

                TestSuite latestTestSuite = TestSuiteCollectionManager.getInstance().getTestSuiteCollection()
                        .getTestSuite(latestTestResult.getTestSuiteName());

                if (latestTestSuite != null) {
                    return latestTestResult.getUserExecutionResult();
                }
            }
        }

        return null;
    }

    /**
     * @return the currently persisted index for which to resume the test suite from
     */
    public int getResumeIndex() {
        return PreferencesManager.getInt("currentTestIndex", -1);
    }

    public TestContainer getTestContainer() {
        return testContainer;
    }

    /**
     * The test results for the entire run.
     *
     * @return The test results current listed in the test result container
     */
    public TestResultContainer getTestResultContainer() {
        return testResultContainer;
    }

    public void onHome(Test test) {
        logger.log(Logger.Level.INFO, "Test %1$s is exiting with home", test.getClassName());
        setTestResultForCurrentTest(TestResult.TestExecutionResult.HOME);
        stopTest();
        // On the RMA build the user returns to the RMA home screen; otherwise the container is
        // dropped and the test activity is finished.
        if (BuildConfigUtils.isRMAFlow()) {
            ProDiagnostics.getInstance().getTestRunController().stopTest();
            Intent homeActivityIntent = new Intent(ProDiagnostics.getInstance().getContext(), AftersalesRMAHomeActivity.class);
            homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ProDiagnostics.getInstance().getContext().startActivity(homeActivityIntent);
        } else {
            testContainer = null;
            finishActivity(currentActivityId);
        }
    }

    /**
     * @param test the test for which to update the system results in the container
     */
    public void onUpdateSystemResults(Test test) {
        // Only events for the current test in an active container are handled.
        if (testContainer != null && currentTest == test) {

            // If the test is a no UI auto-test and finished running, move onto the next test
            if ((currentTest.isRunNoUI()) && (currentTest.getSystemResult() == TestExecutionResult.PASS || currentTest.getSystemResult() == TestExecutionResult.FAIL)) {
                autoNextNoUITest();
                return;
            }

            // Only run auto-next for normal test suites, do not for chosen tests
            if ((currentTest.isAutoNext() || (getCurrentTestSuite() != null && getCurrentTestSuite().isForceAutoNext())) && currentTest.getRunCount() == 1) {
                if (currentTest.getSystemResult() == TestResult.TestExecutionResult.PASS && testContainer.getContainerType() == TestContainerType.TEST_SUITE) {
                    autoNextTest();
                }
            }
        }
    }

    public void passCurrentTest() {
        logger.log(Logger.Level.INFO, "Test %1$s is exiting with pass", currentTest.getClassName());
        setTestResultForCurrentTest(TestResult.TestExecutionResult.PASS);

        if (currentTest.isOperatorAuditTest()) {

            // Apply any override of the restart flag before checking it
            getCurrentTestSuite().checkRestartFlagOverride();

            if (getCurrentTestSuite().isRestartTestSuiteOnFailedAudit()) {
                PreferencesManager.putBoolean("showAuditFailedRestart", true);
                restartTestSuite();
            } else {
                PreferencesManager.putBoolean("showAuditFailed", true);
                nextTest();
            }
        } else
            nextTest();
    }

    public void previousTest(Test test) {
        if (test != currentTest) {
            return;
        }

        logger.log(Logger.Level.INFO, "Test %1$s is exiting with previous", currentTest.getClassName());

        if (currentTest == null) {
            return;
        }

        Test previousTest = null;
        if (testContainer != null) {
            previousTest = testContainer.getPreviousTest(currentTest);
            // The index is decremented here even when the previous test is later skipped; each
            // recursive call below decrements once more, keeping the index in step with the walk
            // backwards.
            PreferencesManager.putInt("currentTestIndex", PreferencesManager.getInt("currentTestIndex", -1) - 1);
        }

        setTestResultForCurrentTest(TestResult.TestExecutionResult.PREVIOUS);
        stopTest();

        // If the previous test does not support the device, then skip back even further
        if (previousTest != null && !descriptor.isTestSupported(previousTest)) {
            // Unsupported tests are stepped over backwards by making them current and recursing.
            // No result is recorded for them.
            currentTest = previousTest;
            previousTest(currentTest);
            return;
        }

        // No previous test means the first test was left: the suite is stored as JSON under
        // "testSuite" and the run ends by finishing the current activity.
        if (previousTest == null) {
            TestSuite testSuite = getCurrentTestSuite();
            if (testSuite != null) {
                PreferencesManager.putString("testSuite", new Gson().toJson(testSuite));
            }
            testContainer = null;
            finishActivity(currentActivityId);
        } else {
            // Test Dependency Logic
            boolean passedAllDependentTests = verifyThatAllDependentTestsPassed(previousTest);
            boolean runIfDependentTestFailed = runIfDependentTestFailed(previousTest);

            // A previous test whose dependencies failed, whose run-if-failed condition does not
            // hold, or that is excluded is not shown again; a result is recorded for it and the
            // walk goes further back.
            if (!passedAllDependentTests || (runIfDependentTestFailed == false) || descriptor.isTestExcluded(previousTest)) {
                currentTest = previousTest;

                if (testContainer.getContainerType() == TestContainerType.TEST_SUITE) {
                    testResult = new TestSuiteResult();
                    ((TestSuiteResult) testResult).setTestSuiteName(testContainer.getTestSuiteName());
                } else {
                    testResult = new TestChooserResult();
                }

                testResult.setTestClassName(currentTest.getClassName());
                testResult.setTestCustomerIdentifier(currentTest.getTestDefinition().getCustomerIdentifier());
                testResult.setTestSuiteName(testContainer.getTestSuiteName());
                testResult.setOperatorAudit(currentTest.isOperatorAuditTest());
                testResult.setStartTimestamp();

                if (!passedAllDependentTests) {
                    if (didDependentTestSkipped(previousTest)) {
                        currentTest.setSystemResult(TestExecutionResult.SKIPPED_DEPENDENCY_NOT_RUN);
                    } else {
                        currentTest.setSystemResult(TestExecutionResult.SKIPPED_DEPENDENCY_FAIL);
                    }
                } else if (!runIfDependentTestFailed) {
                    // An operator audit is stepped over backwards without recording a result.
                    if (currentTest.isOperatorAuditTest()) {
                        previousTest(currentTest);
                        return;
                    }
                    currentTest.setSystemResult(TestExecutionResult.SKIPPED_DEPENDENCY_PASS);
                } else {
                    currentTest.setSystemResult(TestExecutionResult.DEVICE_EXCLUSION);
                }

                testResultContainer.addTestResult(testResult);

                // Recursion continues until a runnable previous test or the start of the container
                // is reached.
                previousTest(currentTest);
            } else {
                if (previousTest.isOperatorAuditTest()) {
                    currentTest = previousTest;
                    previousTest(currentTest);
                } else {
                    pushTest(previousTest);
                    // Finish the current activity by referencing an ID for the previous activity
                    finishActivity(currentActivityId - 1);
                }
            }
        }
    }

    public void pushTest(Test test) {
        // A current test that is not being retried is only stopped and nothing is pushed.
        // With no current test or a retried one the push goes on.
        if (currentTest != null) {
            if (!currentTest.isRetry()) {
                currentTest.stopAndWait();
                return;
            }
        }

        logger.log(Logger.Level.INFO, "Pushing test %1$s", test.getClassName());
        currentTest = test;

        // The result will contain the test suite name
        if (testContainer.getContainerType() == TestContainerType.TEST_SUITE) {
            testResult = new TestSuiteResult();
            ((TestSuiteResult) testResult).setTestSuiteName(testContainer.getTestSuiteName());
        } else {
            testResult = new TestChooserResult();
        }

        testResult.setTestClassName(currentTest.getClassName());
        testResult.setTestCustomerIdentifier(currentTest.getTestDefinition().getCustomerIdentifier());
        testResult.setTestSuiteName(testContainer.getTestSuiteName());
        testResult.setOperatorAudit(currentTest.isOperatorAuditTest());

        if (currentTest.isOperatorAuditTest()) {
            logger.log(Logger.Level.INFO, "Test %1$s is an Operator Audit", test.getClassName());
        }

        // Results are added to the container only when flagged for saving, or always on the BBRE
        // build, and the container is persisted right away.
        if (testResult.isResultSaved() || BuildConfigUtils.isBBRE()) {
            testResultContainer.addTestResult(testResult);
            // Update the master test run collection
            synchronized (testResultContainer) {
                testResultContainer.setEndTimestamp();
                testResultContainer.save();
            }
        }

        // Test suites may have device-specific tests that need to be silently incremented
        if (testContainer.getContainerType() == TestContainerType.TEST_SUITE) {

            // This check here will set a test as DEVICE_EXCLUSION in the results so we can
            // be fully aware of this later when viewing the entire suite in the final results
            // screen. It also updates the tests reviewer so on we can truly tell if a test was
            // passed, failed, or skipped.
            if (descriptor.isTestExcluded(currentTest)) {
                // Excluded tests get a start timestamp and a DEVICE_EXCLUSION user result, then
                // nextTest stops them and advances without opening any UI.
                testResult.setStartTimestamp();
                setTestResultForCurrentTest(TestResult.TestExecutionResult.DEVICE_EXCLUSION);
                nextTest();
                return;
            }
            // Skip unsupported tests
            else if (!descriptor.isTestSupported(test)) {
                logger.log(Logger.Level.INFO, "Test %1$s is not supported by the device, going to next test", test.getClassName());
                // An unsupported test is saved as user INCOMPLETE and system TEST_NOT_SUPPORTED
                // before the run moves on.
                saveTestResultAndContinue(TestExecutionResult.INCOMPLETE, TestExecutionResult.TEST_NOT_SUPPORTED);
                return;
            }
        }

        // Only launch the UI for the test if it is not a no UI test
        if (!currentTest.isRunNoUI()) {
            Class<?> clazz = test.getActivityClass();
            Intent intent = new Intent(ProDiagnostics.getInstance().getContext(), clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Associate the currently push test with an unique activity ID to be able to finish
            // the any test activity from ANY other activity via broadcast. All activity IDs are
            // set only when we are ready to launch them and are never reused.
            currentActivityId = activityIdCounter++;
            intent.putExtra(ACTIVITY_ID, currentActivityId);
            ProDiagnostics.getInstance().getContext().startActivity(intent);
        } else {
            // No UI tests run straight away, as there is no activity to call startTest.
            startTest(currentTest);
        }

    }

    public void repeatTest(Test test) {
        if (test != currentTest) {
            return;
        }

        logger.log(Logger.Level.INFO, "Test %1$s is exiting with repeat", test.getClassName());
        setTestResultForCurrentTest(TestResult.TestExecutionResult.REPEAT);
        // stopTest nulls currentTest, so the test is kept here to push it again.
        Test oldTest = currentTest;
        stopTest();

        if (oldTest != null) {
            pushTest(oldTest);
        }

        // Finish the current activity by referencing an ID for the previous activity
        finishActivity(currentActivityId - 1);
    }

    public void restartTestSuite() {
        logger.log(Logger.Level.INFO, "Test %1$s is exiting with restart", currentTest.getClassName());
        // A restart records the current test as PASS before the container is run again from index
        // 0 in a new session.
        setTestResultForCurrentTest(TestResult.TestExecutionResult.PASS);
        stopTest();
        // runTests pushes the first test, which moves currentActivityId on, so the old activity is
        // finished with the ID before it.
        runTests(testContainer, 0);

        // Finish the current activity by referencing an ID for the previous activity
        finishActivity(currentActivityId - 1);
    }

    public TestContainer restoreTestContainer() {
        //Try to restore the last test container
        if (restoredTestContainer == null) {
            try {
                String lastTestSuite = PreferencesManager.getString("currentTestSuite", null);
                TestSuite testSuite = TestSuiteCollectionManager.getInstance().getTestSuiteCollection()
                        .getTestSuite(lastTestSuite);
                if (testSuite != null) {
                    // The container is rebuilt from the result container only when the stored
                    // suite name still resolves to a known suite; the result is cached after the
                    // first success.
                    restoredTestContainer = testResultContainer.getTestPlanContainer();
                }
            } catch (IOException e) {
                logger.log(Logger.Level.ERROR, e);
                return null;
            }
        }

        return restoredTestContainer;
    }

    public void resumeTest(Test test) {
        if (test != currentTest) {
            return;
        }

        logger.log(Logger.Level.INFO, "Test %1$s is resuming", test.getClassName());

        if (currentTest != null) {
            if (!currentTest.doesRunInBackground()) {
                if (currentTest.isSuspendable()) {
                    currentTest.resumeTest();
                } else if (currentTest.getSystemResult() == TestExecutionResult.INCOMPLETE) { // Do not re-run a test that already performed and stored its system result
                    currentTest.runTest();
                }
            }
        }
    }

    public void retryTest(Test test) {
        logger.log(Logger.Level.INFO, "Test %1$s is retried", test.getClassName());
        // The retry flag is set before pushTest so its guard lets the push go on while a test is
        // current. nextTest later reads the flag and sends the user back to the review screen
        // instead of the following test.
        currentTest = test;
        currentTest.setIsRetry(true);
        if (currentTest != null) {
            pushTest(test);
        }
    }

    public void runTest(Test test) {
        logger.log(Logger.Level.INFO, "Running test %1$s", test.getClassName());

        // Test Chooser
        testContainer = new TestContainer();
        testContainer.appendTest(test);
        testContainer.setContainerType(TestContainerType.TEST_CHOOSER);

        pushTest(test);
    }

    public void runTests(TestContainer testContainer) {
        logger.log(Logger.Level.INFO, "Running test container %1$s", testContainer.getTestSuiteName());

        // Reset the test cycle
        runTests(testContainer, 0);
    }

    public void setTestContainer(TestContainer testContainer) {
        this.testContainer = testContainer;
    }

    public void skipAutoTest() {
        if (currentTest.isRunNoUI()) {
            logger.log(Logger.Level.INFO, "Manually skipping an auto-test %1$s", currentTest.getClassName());
            setTestResultForCurrentTest(TestResult.TestExecutionResult.SKIPPED);
            nextTestNoUI();
        }
    }

    public void skipCurrentTest(Test test) {
        logger.log(Logger.Level.INFO, "Test %1$s is exiting with skip", test.getClassName());

        if (test != currentTest) {
            return;
        }

        setTestResultForCurrentTest(TestResult.TestExecutionResult.SKIPPED);
        nextTest();
    }

    /**
     * Should be called when entering a test activity for normal tests
     * or right after adding the test to the container and calling push.
     * The later case is only for no UI auto-tests.
     */
    public void startTest(Test test) {
        logger.log(Logger.Level.INFO, "Starting test %1$s", test.getClassName());

        // Start new test only for the current test
        if (currentTest != null && test == currentTest) {
            // Calls for any test other than the current one are ignored, so a late activity start
            // for a test already left does not run it.
            testResult.setStartTimestamp();
            test.runTest();
        }

    }

    /**
     * Stops the current test, if any, and stores its result.
     */
    public void stopTest() {

        // Make sure we are running a test
        if (currentTest == null) {
            return;
        }

        logger.log(Logger.Level.INFO, "Stopping test %1$s", currentTest.getClassName());

        // Only stop the current test
        currentTest.stopAndWait();

        // Timestamps
        testResult.setEndTimestamp();

        // Test information
        testResult.setTestInfo(currentTest.getTestInfo());

        // Test result is final, so clean up the test reference
        currentTest = null;

        // Only allow caching if the save flag is set, otherwise make this test topical
        if (testResult.isResultSaved() || BuildConfigUtils.isBBRE()) {
            // Update the test execution result of the test run collection
            synchronized (testResultContainer) {
                testResultContainer.setEndTimestamp();
                testResultContainer.save();
            }
        }
    }

    /**
     * @param test The test to suspend
     */
    public void suspendTest(Test test) {
        if (test != currentTest) {
            return;
        }

        logger.log(Logger.Level.INFO, "Suspending test %1$s", test.getClassName());

        if (currentTest != null) {
            if (!currentTest.doesRunInBackground()) {
                if (currentTest.isSuspendable()) {
                    currentTest.suspendTest();
                } else {
                    currentTest.stopAndWait();
                }
            }
        }
    }

    public boolean wasTestSuiteInterrupted() {
        //is there a last test for us to pick up
        String lastTestSuite = PreferencesManager.getString("currentTestSuite", null);
        int lastTestIndex = PreferencesManager.getInt("currentTestIndex", -1);

        // A suite counts as interrupted only when both its name and a non-negative index are
        // stored; -1 is the default for no index.
        return lastTestSuite != null && lastTestIndex >= 0;
    }

    /**
     * Moves on from the current test to the next one, or ends the run when there is none left.
     */
    private void nextTest() {
        logger.log(Logger.Level.INFO, "Going to next test");
        Test nextTest = testContainer.getNextTest(currentTest);

        // Update current test index in the persist storage only uninterrupted when we go to the next test
        PreferencesManager.putInt("currentTestIndex", PreferencesManager.getInt("currentTestIndex", -1) + 1);

        // Fail fast is enabled for this test
        boolean testSuiteFailFast = false;
        boolean testFailFast = false;
        TestSuite testSuite = getCurrentTestSuite();

        if (testSuite != null) {
            testSuiteFailFast = testSuite.isFailFast();
        }
        testFailFast = currentTest.isFailFast();

        // The user has set this test as a failure
        boolean hasUserFailedTest = testResult.getUserExecutionResult() == TestExecutionResult.FAIL;

        // A failed operator audit test does not stop the run
        boolean operatorAuditTest = currentTest.isOperatorAuditTest();

        // If retrying a test, determine if we should show the test review screen or keep going in the test suite
        boolean retryTest = currentTest.isRetry();

        stopTest();

        if (retryTest) {
            // Show the test review screen
            Intent intent = new Intent(ProDiagnostics.getInstance().getContext(), TestsReviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ProDiagnostics.getInstance().getContext().startActivity(intent);
            // Finish the current activity by referencing its ID
            finishActivity(currentActivityId);
        } else {
            // Fail fast only ends the run when the user result is FAIL; a system FAIL with another
            // user action keeps going. A failed operator audit never ends the run early.
            if (nextTest == null || ((testSuiteFailFast || testFailFast) && hasUserFailedTest && !operatorAuditTest)) {
                if (testContainer.getContainerType() == TestContainerType.TEST_SUITE) {
                    // Wipe the current test index since the test suite is done
                    PreferencesManager.remove("currentTestIndex");

                    if (testSuite != null && testSuite.isEnableTestReviewStep() && getTestResultContainer().getTestContainerResult().equals(TestResult.TestExecutionResult.FAIL)) {
                        PreferencesManager.putBoolean("testsReview", true);

                        // Show the test review screen
                        Intent intent = new Intent(ProDiagnostics.getInstance().getContext(), TestsReviewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ProDiagnostics.getInstance().getContext().startActivity(intent);
                        // Finish the current activity by referencing its ID
                        finishActivity(currentActivityId);
                    } else {
                        endTestSuite();
                        // Finish the current activity by referencing its ID
                        finishActivity(currentActivityId);
                    }
                } else {
                    // Finish the current activity by referencing its ID
                    finishActivity(currentActivityId);
                }
            } else if (verifyThatAllDependentTestsPassed(nextTest) && (runIfDependentTestFailed(nextTest))) { //When all dependent tests passed and run if failed test is pass or not configured
                if (nextTest.isOperatorAuditTest()) {
                    List<TestResult> testResults = testResultContainer.getTestResults().get(nextTest.getClassName());
                    boolean auditTestAlreadyRan = false;

                    if (testResults != null) {
                        for (TestResult result : testResults) {
                            if (result.isOperatorAudit()) {
                                if (result.getUserExecutionResult() == TestExecutionResult.PASS || result.getUserExecutionResult() == TestExecutionResult.FAIL) {
                                    auditTestAlreadyRan = true;
                                    break;
                                }
                            }
                        }
                    }

                    // An audit that already has a PASS or FAIL user result in this container is
                    // stepped over by recursing from it, so each audit runs at most once per
                    // collected result set.
                    if (auditTestAlreadyRan) {
                        currentTest = nextTest;
                        nextTest();
                    } else {
                        pushTest(nextTest);
                        // Finish the current activity by referencing an ID for the previous activity
                        finishActivity(currentActivityId - 1);
                    }
                } else {
                    pushTest(nextTest);
                    // Finish the current activity by referencing an ID for the previous activity
                    finishActivity(currentActivityId - 1);
                }
            } else { //When dependent test is fail and run if failed test is fail or not configured
                // Dependency skip path: the skipped test becomes current only to build its result,
                // which is added without launching any activity, then nextTest recurses from it. A
                // long chain of skipped tests recurses once per test.
                currentTest = nextTest;

                if (testContainer.getContainerType() == TestContainerType.TEST_SUITE) {
                    testResult = new TestSuiteResult();
                    ((TestSuiteResult) testResult).setTestSuiteName(testContainer.getTestSuiteName());
                } else {
                    testResult = new TestChooserResult();
                }

                testResult.setTestClassName(currentTest.getClassName());
                testResult.setTestCustomerIdentifier(currentTest.getTestDefinition().getCustomerIdentifier());
                testResult.setTestSuiteName(testContainer.getTestSuiteName());
                testResult.setOperatorAudit(nextTest.isOperatorAuditTest());
                testResult.setStartTimestamp();

                if (!verifyThatAllDependentTestsPassed(nextTest)) {
                    if (didDependentTestSkipped(nextTest)) {
                        testResult.setSystemExecutionResult(TestExecutionResult.SKIPPED_DEPENDENCY_NOT_RUN);
                        testResult.setUserExecutionResult(TestExecutionResult.SKIPPED_DEPENDENCY_NOT_RUN);
                    } else {
                        testResult.setSystemExecutionResult(TestExecutionResult.SKIPPED_DEPENDENCY_FAIL);
                        testResult.setUserExecutionResult(TestExecutionResult.INCOMPLETE);
                    }
                } else if (!runIfDependentTestFailed(nextTest)) {
                    // An operator audit whose dependency did not fail is skipped with no result
                    // recorded at all, unlike other tests, which get SKIPPED_DEPENDENCY_PASS.
                    if (nextTest.isOperatorAuditTest()) {
                        nextTest();
                        return;
                    }
                    testResult.setSystemExecutionResult(TestExecutionResult.SKIPPED_DEPENDENCY_PASS);
                    testResult.setUserExecutionResult(TestExecutionResult.INCOMPLETE);
                }

                testResultContainer.addTestResult(testResult);

                nextTest();
            }
        }
    }

    private void nextTestNoUI() {
        // The next test is looked up before stopTest, which clears currentTest.
        Test nextTest = testContainer.getNextTest(currentTest);

        // Increment the current test index in preferences. This prevents letting us restart
        // a test suite on a test that has just finished or already run
        PreferencesManager.putInt("currentTestIndex", PreferencesManager.getInt("currentTestIndex", -1) + 1);

        stopTest();

        // The no UI chain stops at the first test that needs UI; that test is not pushed here.
        if (nextTest != null && nextTest.isRunNoUI()) {
            pushTest(nextTest);
        }
    }

    private void saveTestResultAndContinue(TestResult.TestExecutionResult userExecutionResult, TestResult.TestExecutionResult systemExecutionResult) {
        // Timestamps
        testResult.setStartTimestamp();
        testResult.setEndTimestamp();
        testResult.setUserExecutionResult(userExecutionResult);
        testResult.setSystemExecutionResult(systemExecutionResult);

        // Only allow caching if the save flag is set, otherwise make this test topical
        if (testResult.isResultSaved()) {
            // Update the test execution result of the test run collection
            synchronized (testResultContainer) {
                testResultContainer.setEndTimestamp();
                testResultContainer.save();
            }
        }

        Test nextTest = testContainer.getNextTest(currentTest);

        // With no next test or an audit next, nextTest handles the ending and audit rules; it also
        // advances the index, so the index is only advanced here in the other branch.
        if (nextTest == null || nextTest.isOperatorAuditTest()) {
            // We want to use the nextTest() for operator audits and when there are no more tests to run so we can handle the navigation within the proper main of the method
            nextTest();
        } else {
            PreferencesManager.putInt("currentTestIndex", PreferencesManager.getInt("currentTestIndex", -1) + 1);
            // currentTest is cleared so pushTest does not merely stop this test and return.
            currentTest = null;
            pushTest(nextTest);
        }
    }

    /**
     * Starts running the test content coordinator. Use this to run standard test suites.
     *
     * @param testIndex Index that maps to the position where to start running tests
     */
    public void runTests(TestContainer testContainer, int testIndex) {

        logger.log(Logger.Level.INFO, "Running test container %1$s and starting at index %2$d", testContainer.getTestSuiteName(), testIndex);

        // Get the appropriate test suite
        TestSuite testSuite = TestSuiteCollectionManager.getInstance().getTestSuiteCollection()
                .getTestSuite(testContainer.getTestSuiteName());

        if (testSuite != null) // May be null if running container test plan
            if (testSuite.enableWallpaperChange()) {
                WallpaperUtils.setWallpaper(R.layout.wallpaper_incomplete, logger);
            }

        // Create new test session for current test run
        createNewTestSession();

        setTestContainer(testContainer);

        // Set the current test suite in shared preferences
        PreferencesManager.putString("currentTestSuite", testContainer.getTestSuiteName());

        // Set the current test index
        PreferencesManager.putInt("currentTestIndex", testIndex);

        // Starts at the given index, which is also the persisted resume position.
        pushTest(this.testContainer.getTest(testIndex));
    }

    /**
     * The user result records how the user left the test. The system result is copied from the
     * test if one is current, else INCOMPLETE.
     */
    private void setTestResultForCurrentTest(TestExecutionResult result) {
        // The result stands for the user actions on the activity
        testResult.setUserExecutionResult(result);

        // System result should be set only at the end of the test run, but in the mean time just assign
        // the current result. This is NOT final.
        if (currentTest != null) {
            testResult.setSystemExecutionResult(currentTest.getSystemResult());
        } else {
            testResult.setSystemExecutionResult(TestExecutionResult.INCOMPLETE);
        }
    }

    private boolean verifyThatAllDependentTestsPassed(Test nextTest) {
        List<String> dependencyList = nextTest.getTestDependencyList();

        // Dependencies with no recorded result count as passed; an empty list passes.
        for (String testName : dependencyList) {
            TestResult testResult = testResultContainer.getLatestTestResult(testName);
            if (testResult != null) {
                if (!testResult.isTestPassed(testResult.getUserExecutionResult())) {
                    return false;
                }
            }
        }

        return true;
    }

    private boolean didDependentTestSkipped(Test testClassName) {
        List<String> dependencyList = testClassName.getTestDependencyList();

        // True when every recorded dependency was skipped; dependencies with no result are
        // ignored, and an empty list gives true.
        for (String testName : dependencyList) {
            TestResult testResult = testResultContainer.getLatestTestResult(testName);
            if (testResult != null) {
                if (!testResult.isTestSkipped(testResult.getUserExecutionResult())) {
                    return false;
                }
            }
        }

        return true;
    }

    private boolean runIfDependentTestFailed(Test test) {
        String runIfDependentTestFailed = test.getRunIfDependentTestFailed();
        TestResult testResult = testResultContainer.getLatestTestResult(runIfDependentTestFailed);

        // With no result for the named test, the test may run; otherwise it runs only when that
        // test's user result counts as failed.
        if (testResult == null) {
            return true;
        } else {
            if (testResult.isTestFailed(testResult.getUserExecutionResult())) {
                return true;
            } else {
                return false;
            }
        }
    }
}
