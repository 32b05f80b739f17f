package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;

/**
 * Runs on the UI thread after an automatic test reported new system results: the rows are redrawn
 * and, once every test is finished, the continue button appears.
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
        activity.refreshUi();
    }
}
