/*
 * Hides the activity's start button when run: it is disabled so it cannot be tapped and set to
 * GONE so it takes no layout space.
 */
package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

public class DisableButtonRunnable implements Runnable {
    public final StartButtonTestActivity activity;

    public DisableButtonRunnable(StartButtonTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StartButtonTestActivity.getStartButton(activity).setEnabled(false);
        StartButtonTestActivity.getStartButton(activity).setVisibility(View.GONE);
    }
}
