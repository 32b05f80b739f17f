/*
 * Click handler that reruns the auto tests of the aftersales activity it was built with, but only
 * while that activity reports its permissions as granted.
 */
package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAAutoTestingActivity;

public class AutoTestingClickListener implements View.OnClickListener {
    public final AftersalesRMAAutoTestingActivity activity;

    public AutoTestingClickListener(AftersalesRMAAutoTestingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click before permissions are granted does nothing and is not queued for later.
        if (activity.permissionsGranted) {
            activity.repeatTests();
        }
    }
}
