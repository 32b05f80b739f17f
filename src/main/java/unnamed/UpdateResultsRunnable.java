package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;

/**
 * Runs on the UI thread after an automatic test reported new system results. The run controller
 * hears of them first, as TestActivity.updateSystemResults tells it for a test with a screen: a
 * no-UI test that passed or failed is then recorded as AUTO_NEXT and the next one starts. Then the
 * rows are redrawn and, once every test is finished, the continue button appears.
 */
public class UpdateResultsRunnable implements Runnable {
    public final AftersalesRMAAutoTestingActivity activity;
    public final Test test;

    public UpdateResultsRunnable(AftersalesRMAAutoTestingActivity activity, Test test) {
        this.activity = activity;
        this.test = test;
    }

    @Override
    public void run() {
        // The controller goes first, so a no-UI test it records as AUTO_NEXT already shows that
        // state when refreshUi redraws the rows.
        ProDiagnostics.getInstance().getTestRunController().onUpdateSystemResults(test);
        activity.refreshUi();
    }
}
