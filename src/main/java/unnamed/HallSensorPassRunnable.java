package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HallSensorTestActivity;

/**
 * Every sensor passed: polling stops and the test screen (text and buttons) comes back in place
 * of the sensor view, as on back.
 */
public class HallSensorPassRunnable implements Runnable {
    public final HallSensorTestActivity activity;

    public HallSensorPassRunnable(HallSensorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The toast is cancelled first, so the instruction does not linger over the restored
        // screen.
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        if (activity.scheduler != null) {
            // shutdown stops further polls. A poll already queued finds the view hidden and does
            // nothing.
            activity.scheduler.shutdown();
        }
        if (activity.hallSensorView != null) {
            activity.hallSensorView.setVisibility(View.GONE);
        }
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.buttonBar.setVisibility(View.VISIBLE);
    }
}
