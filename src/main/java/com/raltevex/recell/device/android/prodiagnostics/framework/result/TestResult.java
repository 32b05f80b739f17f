/*
 * Records one test run: its class and suite, a system and a user execution result, fail codes,
 * logs, timing, its position in the session and free-form info. Both execution results start as
 * INCOMPLETE until they are set. Results compare by the priority of their user execution result.
 * The isTest* checks classify any given result against the FACTORY mode's pass, failure, skipped
 * and unsupported lists. Subclasses override isResultSaved to say whether a result of their kind
 * is kept.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result;

import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.Info;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.Mode;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({ "checkstyle:hiddenfield", "checkstyle:finalclass" })
public class TestResult implements Comparable {
    // Key under which TestResultContainer groups results; results with the same class name share
    // one list.
    public String testClassName;

    // The container's overall verdict checks this only together with an AUTO_NEXT user result, and
    // treats that pair as a failure.
    public TestExecutionResult systemExecutionResult;
    // Drives ordering in compareTo and, through the FACTORY failure list, the container's overall
    // verdict.
    public TestExecutionResult userExecutionResult;
    public String testSuiteName;

    public String testCustomerIdentifier;

    public Timestamp timestamp;
    public List<Log> logs;

    public Set<FailCode> getFailCodes() {
        return failCodes;
    }

    // Reassigned to a copy by setFailCodes; getFailCodes returns this set itself, so callers can
    // modify it.
    public Set<FailCode> failCodes;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    // One-based position within its session, set by TestSession.addTestResult.
    public int order;

    public boolean isFailFast() {
        return failFast;
    }

    public void setFailFast(boolean failFast) {
        this.failFast = failFast;
    }

    public boolean failFast;
    public boolean isOperatorAudit;
    public List<Info> testInfo;

    // Starts with empty collections and an empty suite name; testClassName, testCustomerIdentifier
    // and order keep their defaults until they are set.
    public TestResult() {
        timestamp = new Timestamp();
        logs = new ArrayList<>();
        failCodes = new HashSet<>();
        systemExecutionResult = TestExecutionResult.INCOMPLETE;
        userExecutionResult = TestExecutionResult.INCOMPLETE;
        testSuiteName = "";
        testInfo = new ArrayList<>();
    }

    /**
     * compare test result priorities.
     */
    @Override
    public int compareTo(Object o) {
        // Ascending order puts the most severe results first: FAIL (priority 0) against PASS
        // (priority 2) returns -1, and FAIL against CRASH returns 0 because both have priority 0.
        int thisP = this.getUserExecutionResult().getPriority();
        TestResult other = (TestResult) o;
        int otherP = other.getUserExecutionResult().getPriority();

        if (thisP > otherP) {
            return 1;
        } else if (this.getUserExecutionResult().getPriority() < other.getUserExecutionResult().getPriority()) {
            return -1;
        }

        return 0;
    }

    public List<Log> getLogs() {
        // Returns a copy, so adding to the returned list does not change this result; use log to
        // append.
        return new ArrayList<>(logs);
    }

    public TestExecutionResult getSystemExecutionResult() {
        return systemExecutionResult;
    }

    public String getTestClassName() {
        return testClassName;
    }

    public String getTestCustomerIdentifier() {
        return testCustomerIdentifier;
    }

    public List<Info> getTestInfo() {
        return testInfo;
    }

    public String getTestSuiteName() {
        return testSuiteName;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public TestExecutionResult getUserExecutionResult() {
        return userExecutionResult;
    }

    public boolean isOperatorAudit() {
        return isOperatorAudit;
    }

    /**
     * is the result one of the factory mode's failure modes.
     *
     * @param result The test result to check
     * @return true if the result counts as a failure, false otherwise
     */
    public boolean isTestFailed(TestExecutionResult result) {
        // Classifies the argument, not this result's own fields, and always uses the FACTORY
        // mode's lists; the three methods below work the same way with other lists.
        Mode mode = Mode.getMode(Mode.ApplicationModes.FACTORY);

        return mode.getFailureModes().contains(result);
    }

    /**
     * is the result one of the factory mode's pass modes.
     *
     * @param result The test result to check
     * @return true if the result counts as a pass, false otherwise
     */
    public boolean isTestPassed(TestExecutionResult result) {
        Mode mode = Mode.getMode(Mode.ApplicationModes.FACTORY);

        return mode.getPassModes().contains(result);
    }

    /**
     * is the result one of the factory mode's skipped modes.
     *
     * @param result The test result to check
     * @return true if the result counts as skipped, false otherwise
     */
    public boolean isTestSkipped(TestExecutionResult result) {
        Mode mode = Mode.getMode(Mode.ApplicationModes.FACTORY);

        return mode.getSkippedModes().contains(result);
    }

    /**
     * is the result one of the factory mode's unsupported modes.
     *
     * @param result The test result to check
     * @return true if the result counts as unsupported, false otherwise
     */
    public boolean isTestUnsupported(TestExecutionResult result) {
        Mode mode = Mode.getMode(Mode.ApplicationModes.FACTORY);

        return mode.getUnsupportedModes().contains(result);
    }

    public void log(String tag, long timestamp, String message) {
        this.log(new Log(tag, timestamp, message));
    }

    public void setEndTimestamp() {
        timestamp.setEndTimestamp();
    }

    // A null set is ignored and the current codes are kept; otherwise the codes are copied into a
    // new set.
    public void setFailCodes(Set<FailCode> codes) {
        if (codes != null) {
            this.failCodes = new HashSet<>(codes);
        }
    }

    public void setOperatorAudit(boolean auditTest) {
        this.isOperatorAudit = auditTest;
    }

    public void setStartTimestamp() {
        timestamp.setStartTimestamp();
    }

    public void setSystemExecutionResult(TestExecutionResult systemExecutionResult) {
        this.systemExecutionResult = systemExecutionResult;
    }

    public void setTestClassName(String testClassName) {
        this.testClassName = testClassName;
    }

    public void setTestCustomerIdentifier(String testCustomerIdentifier) {
        this.testCustomerIdentifier = testCustomerIdentifier;
    }

    public void setTestInfo(List<Info> testInfo) {
        this.testInfo = testInfo;
    }

    public void setTestSuiteName(String testSuiteName) {
        this.testSuiteName = testSuiteName;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserExecutionResult(TestExecutionResult userExecutionResult) {
        this.userExecutionResult = userExecutionResult;
    }

    public void log(Log log) {
        logs.add(log);
    }

    // Defaults to true; TestChooserResult overrides it to return false.
    public boolean isResultSaved() {
        return true;
    }

    // Each constant's value string equals its constant name, which lets fromString map stored text
    // back to a constant.
    public enum TestExecutionResult {
        PASS("PASS"),
        FAIL("FAIL"),
        SKIPPED("SKIPPED"),
        DEVICE_EXCLUSION("DEVICE_EXCLUSION"),
        INCOMPLETE("INCOMPLETE"),
        AUTO_NEXT("AUTO_NEXT"),
        SKIPPED_DEPENDENCY_FAIL("SKIPPED_DEPENDENCY_FAIL"),
        SKIPPED_DEPENDENCY_PASS("SKIPPED_DEPENDENCY_PASS"),
        SKIPPED_DEPENDENCY_NOT_RUN("SKIPPED_DEPENDENCY_NOT_RUN"),
        SKIPPED_FAILED_PERMISSIONS("SKIPPED_FAILED_PERMISSIONS"),
        PREVIOUS("PREVIOUS"),
        HOME("HOME"),
        REPEAT("REPEAT"),
        CRASH("CRASH"),
        ENTER("ENTER"),
        RUNNING("RUNNING"),
        UNSUPPORTED_DEVICE("UNSUPPORTED_DEVICE"),
        TEST_NOT_SUPPORTED("TEST_NOT_SUPPORTED");

        public String value;

        TestExecutionResult(String value) {
            this.value = value;
        }

        /**
         * Matches the exact, case-sensitive value; unknown text or null yields null rather than an
         * exception.
         */
        public static TestExecutionResult fromString(String testExecutionResult) {
            for (TestExecutionResult res : TestExecutionResult.values()) {
                if (res.getValue().equals(testExecutionResult)) {
                    return res;
                }
            }

            return null;
        }

        /**
         * get execution result priority.
         */
        public int getPriority() {
            // Lower numbers are more severe: FAIL and CRASH give 0, SKIPPED 1, PASS 2, and every
            // other constant gives 3, including INCOMPLETE and the SKIPPED_DEPENDENCY variants.
            switch (this) {
                case FAIL:
                case CRASH:
                    return 0;
                case SKIPPED:
                    return 1;
                case PASS:
                    return 2;
                default:
                    return 3;
            }
        }

        public String getValue() {
            return value;
        }
    }
}
