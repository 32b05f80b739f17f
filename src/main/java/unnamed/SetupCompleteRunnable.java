package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;

/**
 * Runs on the UI thread once an automatic test has finished its setup and is running, so there is
 * now a test to skip. refreshUi runs last and disables skip again if every test is already done.
 */
public class SetupCompleteRunnable implements Runnable {
    public final AftersalesRMAAutoTestingActivity activity;

    public SetupCompleteRunnable(AftersalesRMAAutoTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.skipButton.setEnabled(true);
        // Order matters: refreshUi runs after enabling, so it can still disable skip when every
        // test is done.
        activity.refreshUi();
    }
}
