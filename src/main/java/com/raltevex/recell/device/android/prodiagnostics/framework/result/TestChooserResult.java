/*
 * A TestResult subtype whose type name is TestChooserResult and whose results report as not saved.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result;

public class TestChooserResult extends TestResult {
    public String getType() {
        return "TestChooserResult";
    }

    @Override
    public boolean isResultSaved() {
        return false;
    }
}
