package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;

/**
 * Continue button, shown once every automatic test is finished: leaves the automatic phase and runs
 * the manual test container the same way startTests runs the automatic one. The run controller
 * opens the first manual test and, after the last one, the results screen.
 */
public class ContinueClickListener implements View.OnClickListener {
    public final AftersalesRMAAutoTestingActivity activity;

    public ContinueClickListener(AftersalesRMAAutoTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The running automatic container is stopped before the manual one starts.
        ProDiagnostics.getInstance().getTestRunController().stopTest();
        ProDiagnostics.getInstance().getTestRunController().runTests(activity.manualTestContainer);
    }
}
