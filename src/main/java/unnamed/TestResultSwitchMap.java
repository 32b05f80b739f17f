/*
 * Maps each TestExecutionResult ordinal to a case number: PASS 1, FAIL 2, SKIPPED 3, anything else
 * 0. The array is sized from values().length. Each entry is set in its own try, so a constant
 * missing at run time leaves 0 instead of stopping class initialization.
 */
package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;

public class TestResultSwitchMap {
    public static final int[] $SwitchMap$com$raltevex$recell$device$android$prodiagnostics$framework$result$TestResult$TestExecutionResult = new int[TestResult.TestExecutionResult.values().length];

    static {
        try {
            $SwitchMap$com$raltevex$recell$device$android$prodiagnostics$framework$result$TestResult$TestExecutionResult[TestResult.TestExecutionResult.PASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$raltevex$recell$device$android$prodiagnostics$framework$result$TestResult$TestExecutionResult[TestResult.TestExecutionResult.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$raltevex$recell$device$android$prodiagnostics$framework$result$TestResult$TestExecutionResult[TestResult.TestExecutionResult.SKIPPED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
