package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesResultsActivity;

/**
 * Exit button of the results screen: marks the diagnostic session as completed and closes the
 * screen.
 */
public class ExitButtonListener implements View.OnClickListener {
    public final AftersalesResultsActivity activity;

    public ExitButtonListener(AftersalesResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // completeSession does all the exit work, including closing the screen.
        AftersalesResultsActivity.completeSession(activity);
    }
}
