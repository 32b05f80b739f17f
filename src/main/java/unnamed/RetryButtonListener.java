/*
 * Each click sends the results again through AftersalesResultsActivity.sendResults for the
 * activity given at construction.
 */
package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesResultsActivity;

/**
 * Retry button of the results screen: sends the results again.
 */
public class RetryButtonListener implements View.OnClickListener {
    public final AftersalesResultsActivity activity;

    public RetryButtonListener(AftersalesResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the step SendResultsCallback offers through showRetry after a failed call or a
        // non-2xx reply.
        AftersalesResultsActivity.sendResults(activity);
    }
}
