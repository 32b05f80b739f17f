package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HallSensorTestActivity;

/**
 * Runs every 2 s on the activity's scheduler while the sensor view is up: redraws the sensor
 * circles from the test's latest readings and keeps the instruction toast on screen.
 */
public class HallSensorPollTask implements Runnable {
    public final HallSensorTestActivity activity;

    public HallSensorPollTask(HallSensorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs on the scheduler thread, so views and the toast are touched only on the UI
        // thread.
        activity.runOnUiThread(() -> {
            // Checked on the UI thread, so a poll queued just before the pass runnable hides the
            // view does nothing.
            if (activity.hallSensorView == null || activity.hallSensorView.getVisibility() != View.VISIBLE) {
                return;
            }
            activity.hallSensorView.invalidate();
            if (activity.toast != null) {
                // Showing it again every 2 s keeps the toast on screen between polls.
                activity.toast.show();
            }
        });
    }
}
