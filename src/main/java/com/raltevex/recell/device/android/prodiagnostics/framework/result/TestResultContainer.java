/*
 * Collects the results of a diagnostics run across one or more sessions, storing each result both
 * in its session and in a map keyed by test class name. At start-up initFromPersistedData restores
 * state through PreferencesManager and save writes it back. reset wipes both memory and stored
 * preferences, and it also runs when the saved app version differs from the installed one. From
 * the gathered results the container derives an overall verdict and builds JSON and XML reports.
 * The chosen test plan is kept both as a live container and as a serializable TestPlan that
 * rebuilds it after a restore.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.Mode;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Log;
import com.raltevex.recell.device.android.prodiagnostics.framework.models.DeviceInfo;
import com.raltevex.recell.device.android.prodiagnostics.framework.models.PdfDeviceResults;
import com.raltevex.recell.device.android.prodiagnostics.framework.models.ReportDetails;
import com.raltevex.recell.device.android.prodiagnostics.framework.models.SimplifiedTestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.xml.DeviceTestServiceElement;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.xml.TestPlanElement;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The basic foundation of holding all of our Test Suite data.
 *
 */
@SuppressWarnings("checkstyle:hiddenfield")
public class TestResultContainer {
    /**
     * Sessions in creation order; the last one is the current session that addTestResult appends
     * to.
     */
    public List<TestSession> testSessionList;
    /**
     * Maps each test class name to every result for that class across all sessions, in insertion
     * order, so the last entry is the latest; it is only cleared in place, never replaced.
     */
    public Map<String, List<TestResult>> testResultMap;
    /**
     * Container-wide timing. The constructor leaves it null, so initFromPersistedData, reset or
     * setTimestamp must run before getXml, getJson or setEndTimestamp, which dereference it.
     */
    public Timestamp timestamp;
    /**
     * Serializable mirror of testPlanContainer, persisted by save and used to rebuild the
     * container after a restore.
     */
    public TestPlan persistedTestPlan;
    public List<Log> logs;
    public Gson gson;
    /**
     * App version name recorded with the saved data and compared with the installed version on
     * restore.
     */
    public String version;
    /**
     * Through setTestPlanContainer it is set only once, until reset clears it.
     */
    public TestContainer testPlanContainer;
    /**
     * Raised when a restore discarded data saved by a different app version; nothing here sets it
     * back to false.
     */
    public boolean versionsMismatch;

    public TestResultContainer() {
        testSessionList = new ArrayList<>();
        testResultMap = new HashMap<>();
        persistedTestPlan = new TestPlan();
        logs = new ArrayList<>();
        gson = new Gson();
    }

    private void clearTestPlanContainer() {
        this.testPlanContainer = null;
    }

    /**
     * Requires at least one session, because the result is also appended to getCurrentTestSession,
     * which returns null when no session exists.
     */
    public void addTestResult(TestResult result) {
        if (!testResultMap.containsKey(result.getTestClassName())) {
            testResultMap.put(result.getTestClassName(), new ArrayList<>());
        }

        testResultMap.get(result.getTestClassName()).add(result);
        // The session also assigns the result its one-based order.
        getCurrentTestSession().addTestResult(result);
    }

    /**
     * Add a test session to the container.
     *
     * @param testSession The test session to add
     */
    public void addTestSession(TestSession testSession) {
        // Indexes the session's existing results in the map but leaves their order values
        // unchanged; this is how restored sessions are re-indexed.
        testSessionList.add(testSession);

        for (TestResult res : testSession.getTestResultList()) {
            if (!testResultMap.containsKey(res.getTestClassName())) {
                testResultMap.put(res.getTestClassName(), new ArrayList<>());

            }

            testResultMap.get(res.getTestClassName()).add(res);
        }
    }

    /**
     * current test session to the container.
     */
    public TestSession getCurrentTestSession() {
        if (!this.testSessionList.isEmpty()) {
            return this.testSessionList.get(this.testSessionList.size() - 1);
        }
        return null;
    }

    /**
     * Concatenates the fail codes of every result in every session, so a code reported by two
     * results appears twice.
     */
    public List<FailCode> getFailures() {
        List<FailCode> failures = new ArrayList<>();

        for (TestSession session : testSessionList) {
            for (TestResult res : session.getTestResultList()) {
                failures.addAll(res.getFailCodes());
            }
        }

        return failures;
    }

    /**
     * The highest failure is the one with the smallest priority number, and on ties the earliest
     * one stays: priorities 3, 1, 1 return the first 1. Returns null when no result has fail
     * codes.
     */
    public FailCode getHighestFailure() {
        List<FailCode> fails = getFailures();

        if (fails.isEmpty()) {
            return null;
        }

        FailCode highestFailCode = fails.get(0);

        for (int i = 1; i < fails.size(); i++) {
            if (fails.get(i).getPriority() < highestFailCode.getPriority()) {
                highestFailCode = fails.get(i);
            }
        }

        return highestFailCode;
    }

    /**
     * get json.
     */
    public String getJson() {
        // Formats start and end with a 12-hour clock and an AM/PM marker in the US locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd', 'hh:mm a", Locale.US);
        ReportDetails reportDetails = new ReportDetails(
            sdf.format(new Date(timestamp.getStartDate())), sdf.format(new Date(timestamp.getEndDate())),
            getTestContainerResult().getValue());

        List<SimplifiedTestResult> simpleResults = new ArrayList<>();

        // Each class contributes only the user result of its latest entry; HashMap iteration gives
        // the list no defined order.
        for (String testClassName : testResultMap.keySet()) {
            int resultCount = testResultMap.get(testClassName).size();
            String userResult = testResultMap.get(testClassName)
                .get(resultCount - 1).getUserExecutionResult().getValue();
            simpleResults.add(new SimplifiedTestResult(testClassName, userResult));
        }

        PdfDeviceResults json = new PdfDeviceResults(new DeviceInfo(), reportDetails,
            simpleResults);

        return gson.toJson(json);
    }

    /**
     * Returns null for an unknown class or an empty list, otherwise the last-added result.
     */
    public TestResult getLatestTestResult(String testClassName) {
        List<TestResult> testResults = testResultMap.get(testClassName);

        if (testResults == null) {
            return null;
        }

        if (!testResults.isEmpty()) {
            return testResults.get(testResults.size() - 1);
        }

        return null;
    }

    public Iterable<Log> getLogs() {
        return new ArrayList<>(logs);
    }

    /**
     * get test container result.
     */
    public TestResult.TestExecutionResult getTestContainerResult() {
        // A stored unsupportedDevice flag overrides every result; if reading it throws, the stack
        // trace is printed and evaluation continues with the results.
        try {
            boolean unSupportedDevice = PreferencesManager.getBoolean("unsupportedDevice", false);

            if (unSupportedDevice) {
                return TestResult.TestExecutionResult.UNSUPPORTED_DEVICE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Later sessions overwrite earlier ones per class, so only the newest result of each test
        // counts: a test that failed in session one and passed in session two contributes PASS.
        Map<String, TestResult> testResults = new HashMap<>();

        for (TestSession session : this.testSessionList) {
            for (TestResult testResult : session.getTestResultList()) {
                testResults.put(testResult.getTestClassName(), testResult);
            }
        }

        Mode mode = Mode.getMode(Mode.ApplicationModes.FACTORY);
        List<TestResult.TestExecutionResult> failureModes = mode.getFailureModes();
        // Starts at PASS, so a container with no results, or none that meets a failure rule,
        // reports PASS.
        TestResult.TestExecutionResult testContainerResult = TestResult.TestExecutionResult.PASS;

        for (TestResult result : testResults.values()) {
            // A user AUTO_NEXT paired with a system FAIL counts as a failure even when AUTO_NEXT
            // is not in the failure list.
            boolean userAutoNextFail = (result.getUserExecutionResult()
                    == TestResult.TestExecutionResult.AUTO_NEXT)
                && (result.getSystemExecutionResult()
                    == TestResult.TestExecutionResult.FAIL);

            if (failureModes.contains(result.getUserExecutionResult()) || userAutoNextFail) {
                testContainerResult = TestResult.TestExecutionResult.FAIL;
            }

        }

        return testContainerResult;
    }

    public TestContainer getTestPlanContainer() throws IOException {
        // Lazily rebuilds the container from the persisted plan, as happens after a restore; it
        // stays null when no container was set and the plan is empty.
        if (testPlanContainer == null && !persistedTestPlan.getTestPlanDetails().isEmpty()) {
            setTestPlanContainer(
                TestSuite.generateTestContainerFromTestPlan(persistedTestPlan)
            );
        }

        return testPlanContainer;
    }

    /**
     * return test plan container.
     */
    public String getTestPlanXml() throws ParserConfigurationException, TransformerException {
        // Reads the testPlanContainer field directly rather than through getTestPlanContainer, so
        // after a restore call that getter first to rebuild the container.
        DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
        Document document = documentBuilder.newDocument();
        TestPlanElement testPlanElement = new TestPlanElement(document, testPlanContainer);
        Element e = testPlanElement.getRootElement();
        document.appendChild(e);

        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();

        DOMSource domSource = new DOMSource(document);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        StreamResult streamResult = new StreamResult(outputStream);
        transformer.transform(domSource, streamResult);
        // Decodes the bytes with the platform default charset.
        return outputStream.toString();
    }

    public Map<String, List<TestResult>> getTestResults() {
        return testResultMap;
    }

    public TestSession getTestSession(int index) {
        return this.testSessionList.get(index);
    }

    public List<TestSession> getTestSessions() {
        return testSessionList;
    }

    /**
     * get timestamp.
     */
    public Timestamp getTimestamp() {
        // Builds a fresh summary instead of returning the timestamp field: the start of the first
        // session, the end of the last, and the elapsed time summed over all sessions. With no
        // sessions it first adds an empty one, so this getter can change the session list.
        if (testSessionList.isEmpty()) {
            this.addTestSession(new TestSession());
        }

        TestSession firstSession = testSessionList.get(0);
        Timestamp timestamp = new Timestamp();
        timestamp.setStartDate(firstSession.getTimestamp().getStartDate());
        TestSession lastSession = testSessionList.get(testSessionList.size() - 1);
        timestamp.setEndDate(lastSession.getTimestamp().getEndDate());
        long totalElapseTime = 0;

        for (TestSession session : this.testSessionList) {
            totalElapseTime += session.getTimestamp().getElapseTime();
        }

        timestamp.setElapseTime(totalElapseTime);

        return timestamp;
    }

    public String getXml() throws ParserConfigurationException, TransformerException {
        // Re-marks the container's end timestamp on every call, before the document is built.
        timestamp.setEndTimestamp();
        DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
        Document document = documentBuilder.newDocument();
        DeviceTestServiceElement xmlBuilder = new DeviceTestServiceElement(document);
        Element e = xmlBuilder.getRootElement();
        document.appendChild(e);
        // setData receives the whole container and fills in the root element that is already
        // attached.
        xmlBuilder.setData(this);

        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer = transformerFactory.newTransformer();

        DOMSource domSource = new DOMSource(document);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        StreamResult streamResult = new StreamResult(outputStream);
        transformer.transform(domSource, streamResult);
        return outputStream.toString();
    }

    public boolean hasTestPlanContainer() {
        return this.testPlanContainer != null;
    }

    /**
     * init from persisted data.
     */
    public void initFromPersistedData() {
        // Each key falls back to an empty string; Gson returns null for empty input, which selects
        // the fresh-start branch.
        String persistedSession = PreferencesManager.getString("testSessionList", "");
        String persistedPlan = PreferencesManager.getString("testPlan", "");
        String persistedTimestamp = PreferencesManager.getString("timestamp", "");
        String persistedLogs = PreferencesManager.getString("logs", "");
        List<TestSession> preparedSessionList = null;
        Type sessionListType = new TypeToken<ArrayList<TestSession>>() {
        }.getType();

        preparedSessionList = gson.fromJson(persistedSession, sessionListType);

        // Fresh start: a new timestamp and the installed version name. No session is created here,
        // so callers must add one or call reset before adding results.
        if (preparedSessionList == null) {
            timestamp = new Timestamp();
            timestamp.setStartTimestamp();

            try {
                version = ProDiagnostics.getInstance().getContext().getPackageManager()
                    .getPackageInfo(ProDiagnostics.getInstance().getContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                android.util.Log.e(TestResultContainer.class.getSimpleName(), e.getMessage());
            }
        } else {
            // Restored sessions are re-indexed through addTestSession, so the result map is
            // rebuilt rather than stored.
            for (TestSession session : preparedSessionList) {
                addTestSession(session);
            }

            persistedTestPlan = gson.fromJson(persistedPlan, TestPlan.class);
            timestamp = gson.fromJson(persistedTimestamp, Timestamp.class);
            Type listType = new TypeToken<ArrayList<Log>>() {
            }.getType();
            logs = gson.fromJson(persistedLogs, listType);
            version = PreferencesManager.getString("version", "");

            try {
                PackageInfo packageInfo = ProDiagnostics.getInstance().getContext()
                    .getPackageManager().getPackageInfo(
                        ProDiagnostics.getInstance().getContext().getPackageName(), 0
                    );

                // If the stored version differs from the installed version name, all restored
                // state is discarded and versionsMismatch is raised for callers to report.
                if (!version.equals(packageInfo.versionName)) {
                    String message =
                        "Previous test suite progress was saved using a different version of pro-diagnostics. "
                            + "All saved progress will be deleted.";
                    android.util.Log.i("TestResultContainer", message);
                    this.setVersionsMismatch(true);
                    // Clears the map here before reset() replaces the session list and clears the
                    // result map again.
                    getTestResults().clear();
                    this.reset();
                }
            } catch (PackageManager.NameNotFoundException e) {
                android.util.Log.e(TestResultContainer.class.getSimpleName(), e.getMessage());
            }
        }

    }

    public boolean isVersionsMismatch() {
        return versionsMismatch;
    }

    public void log(String tag, long timestamp, String message) {
        this.log(new Log(tag, timestamp, message));
    }

    /**
     * A quick way of resetting/clearing all information in the container.
     */
    public void reset() {
        // Removes every persisted key and replaces the in-memory state with one empty session and
        // a new start time. It writes nothing back, and versionsMismatch keeps its value.
        PreferencesManager.remove("testSessionList");
        PreferencesManager.remove("testPlan");
        PreferencesManager.remove("timestamp");
        PreferencesManager.remove("logs");
        PreferencesManager.remove("version");

        this.testSessionList = new ArrayList<>();
        this.testResultMap.clear();
        this.persistedTestPlan = new TestPlan();
        clearTestPlanContainer();
        this.logs = new ArrayList<>();

        timestamp = new Timestamp();
        timestamp.setStartTimestamp();
        this.addTestSession(new TestSession());

        try {
            version = ProDiagnostics.getInstance().getContext().getPackageManager()
                .getPackageInfo(ProDiagnostics.getInstance().getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.e(TestResultContainer.class.getSimpleName(), e.getMessage());
        }

    }

    public void save() {
        // Only persistedTestPlan is written, not testPlanContainer; the result map is not stored
        // because initFromPersistedData rebuilds it from the sessions.
        String stringifiedSessions = gson.toJson(this.testSessionList);
        String stringifiedPlan = gson.toJson(this.persistedTestPlan);
        String stringifiedTimestamp = gson.toJson(this.timestamp);
        String stringifiedLogs = gson.toJson(this.logs);

        PreferencesManager.putString("testSessionList", stringifiedSessions);
        PreferencesManager.putString("testPlan", stringifiedPlan);
        PreferencesManager.putString("timestamp", stringifiedTimestamp);
        PreferencesManager.putString("logs", stringifiedLogs);
        PreferencesManager.putString("version", this.version);

    }

    public void setEndTimestamp() {
        // Also closes the current session, so at least one session must exist.
        this.timestamp.setEndTimestamp();
        this.getCurrentTestSession().setEndTimestamp();
    }

    /**
     * Accepts a container only while none is set and derives one TestPlanDetail per test using the
     * container's suite name; a second call logs a warning and returns false without changing
     * anything.
     */
    public boolean setTestPlanContainer(TestContainer testPlanContainer) {
        if (this.testPlanContainer == null) {
            this.testPlanContainer = testPlanContainer;

            TestPlan testPlan = new TestPlan();

            for (Test t : this.testPlanContainer.getTests()) {
                TestPlanDetail testDetail = new TestPlanDetail(
                    t.getClassName(), testPlanContainer.getTestSuiteName(), t.isOperatorAuditTest()
                );

                testPlan.getTestPlanDetails().add(testDetail);
            }

            // Replaces, rather than merges with, any plan restored earlier.
            this.persistedTestPlan = testPlan;

            return true;
        } else {
            String warningMessage = String.format("Tried to set test plan container to '%s',"
                    + " but was already set to '%s'",
                testPlanContainer.getTestSuiteName(), this.testPlanContainer.getTestSuiteName()
            );
            android.util.Log.w(TestResultContainer.class.getSimpleName(), warningMessage);
        }

        return false;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersionsMismatch(boolean mismatched) {
        this.versionsMismatch = mismatched;
    }

    public void log(Log log) {
        this.logs.add(log);
    }
}
