/*
 * Wraps the list of planned tests; the list starts empty, and both the getter and the setter share
 * it by reference rather than copying it.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.result;

import java.util.ArrayList;
import java.util.List;

public class TestPlan {
    public List<TestPlanDetail> testPlanDetails = new ArrayList<>();

    public List<TestPlanDetail> getTestPlanDetails() {
        return testPlanDetails;
    }

    public void setTestPlanDetails(List<TestPlanDetail> testPlanDetails) {
        this.testPlanDetails = testPlanDetails;
    }
}
