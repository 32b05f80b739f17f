/*
 * Posted when new Hall sensor readings arrive; invalidate only schedules a redraw, so the view
 * repaints from the latest readings on its next draw pass.
 */
package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HallSensorTestActivity;

/**
 * New readings: the sensor view redraws its pass/fail circles.
 */
public class HallSensorResultsRunnable implements Runnable {
    public final HallSensorTestActivity activity;

    public HallSensorResultsRunnable(HallSensorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hallSensorView.invalidate();
    }
}
