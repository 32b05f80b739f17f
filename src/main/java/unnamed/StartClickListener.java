package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;

/**
 * Start button of the RMA home screen: the test flow begins with the automatic tests.
 */
public class StartClickListener implements View.OnClickListener {
    public final AftersalesRMAHomeActivity activity;

    public StartClickListener(AftersalesRMAHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A plain intent without flags: the home activity is not finished here and stays under the
        // new one.
        activity.startActivity(new Intent(activity, AftersalesRMAAutoTestingActivity.class));
    }
}
