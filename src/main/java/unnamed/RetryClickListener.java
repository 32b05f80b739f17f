package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAResultsActivity;

/**
 * Retry button of the RMA results screen: sends the results again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final AftersalesRMAResultsActivity activity;

    public RetryClickListener(AftersalesRMAResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click resends the RMA results; the listener holds only the activity and no state of
        // its own.
        AftersalesRMAResultsActivity.sendResults(activity);
    }
}
