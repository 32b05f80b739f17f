package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.tests.RecordTest;

/**
 * Sets PASS once the pass delay after the start of playback has run out. A FAIL set during the
 * delay, for example by a headset plug change, is kept.
 */
public class DelayedStopTask implements Runnable {
    public final RecordTest test;

    public DelayedStopTask(RecordTest test) {
        this.test = test;
    }

    @Override
    public void run() {
        // Either kind of FAIL, the system result or the test's local result, blocks this, so a
        // late timer never turns a failure into PASS.
        if (test.getSystemResult() != TestResult.TestExecutionResult.FAIL && test.localResult != TestResult.TestExecutionResult.FAIL) {
            test.setSystemResult(TestResult.TestExecutionResult.PASS);
        }
    }
}
