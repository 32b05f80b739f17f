/*
 * Runnable that, when run, sets the given sound test's system result to PASS.
 */
package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.tests.SoundTest;

public class PassResultRunnable implements Runnable {

    public final SoundTest test;

    public PassResultRunnable(SoundTest test) {
        this.test = test;
    }

    public void run() {
        this.test.setSystemResult(TestResult.TestExecutionResult.PASS);
    }

}
