package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;

/**
 * Runs one test on its own through the run controller, on the worker thread scheduleTest created.
 */
public class DelayedTestRunnable implements Runnable {
    public final AftersalesRMAAutoTestingActivity activity;
    public final Test test;

    public DelayedTestRunnable(AftersalesRMAAutoTestingActivity activity, Test test) {
        this.activity = activity;
        this.test = test;
    }

    @Override
    public void run() {
        // The controller is fetched from the ProDiagnostics singleton when the delay ends, not at
        // construction, so the current instance runs this single test.
        ProDiagnostics.getInstance().getTestRunController().runTest(test);
    }
}
