/*
 * Groups the results of one run in insertion order and times that run: the start is stamped on
 * construction, and the end only when setEndTimestamp is called. TestResultContainer treats the
 * last session as the current one and appends to it.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of test results recorded during one run, with its timestamp.
 */
@SuppressWarnings("checkstyle:hiddenfield")
public class TestSession {
    public List<TestResult> testResultList;
    public Timestamp timestamp;

    public TestSession() {
        testResultList = new ArrayList<>();
        timestamp = new Timestamp();
        timestamp.setStartTimestamp();
    }

    public void addTestResult(TestResult result) {
        testResultList.add(result);
        // Order is one-based and is taken after the append: the first result gets 1 and the third
        // gets 3.
        result.setOrder(testResultList.size());
    }

    /**
     * get current test result.
     */
    public TestResult getCurrentTestResult() {
        // Returns null for an empty session.
        if (this.testResultList.size() > 0) {
            return this.testResultList.get(this.testResultList.size() - 1);
        }

        return null;
    }

    public TestResult getTestResult(int index) {
        return this.testResultList.get(index);
    }

    public List<TestResult> getTestResultList() {
        return testResultList;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setEndTimestamp() {
        timestamp.setEndTimestamp();
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
