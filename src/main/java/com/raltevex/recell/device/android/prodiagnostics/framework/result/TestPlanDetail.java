/*
 * Describes one planned test by class name, suite name and operator-audit flag.
 * TestResultContainer builds one of these per test when a plan container is set and stores the
 * list as JSON, so the fields stay public and mutable for that serialization.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result;

public class TestPlanDetail {
    public String testName;
    public String testSuiteName;
    public boolean isOperatorAudit;

    public TestPlanDetail(String testName, String testSuiteName, boolean isOperatorAudit) {
        this.testName = testName;
        this.testSuiteName = testSuiteName;
        this.isOperatorAudit = isOperatorAudit;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestSuiteName() {
        return testSuiteName;
    }

    public boolean isOperatorAudit() {
        return isOperatorAudit;
    }

    public void setOperatorAudit(boolean operatorAudit) {
        isOperatorAudit = operatorAudit;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestSuiteName(String testSuiteName) {
        this.testSuiteName = testSuiteName;
    }
}
