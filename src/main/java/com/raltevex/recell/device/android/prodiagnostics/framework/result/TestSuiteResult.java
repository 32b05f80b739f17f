/*
 * A TestResult subtype with the type name TestSuiteResult whose results, like those of the base
 * class, report as saved.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result;

public class TestSuiteResult extends TestResult {

    public String getType() {
        return "TestSuiteResult";
    }

    @Override
    public boolean isResultSaved() {
        return true;
    }
}
