package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;

/**
 * Skip button: the running automatic test is marked SKIPPED and the controller moves on to the
 * next one; the list is then redrawn with the skip icon.
 */
public class SkipClickListener implements View.OnClickListener {
    public final AftersalesRMAAutoTestingActivity activity;

    public SkipClickListener(AftersalesRMAAutoTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Skips whichever automatic test the controller is running now, not one tied to this
        // screen.
        ProDiagnostics.getInstance().getTestRunController().skipAutoTest();
        // Redrawn after skipAutoTest returns, so the list shows the skip.
        activity.refreshUi();
    }
}
