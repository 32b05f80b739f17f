/*
 * Sets up the sensor view lazily and swaps it in for the test screen. The overlay and the view are
 * created once and kept on the activity, so a later start only shows them again and replaces the
 * toast.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.Toast;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HallSensorTestActivity;

/**
 * Start of the Hall sensor test: the sensor view covers the test screen (text and buttons hidden)
 * and the instruction toast is shown.
 */
public class HallSensorStartRunnable implements Runnable {
    public final HallSensorTestActivity activity;

    public HallSensorStartRunnable(HallSensorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The overlay layout is looked up once and cached on the activity.
        if (activity.overlayLayout == null) {
            activity.overlayLayout = (RelativeLayout) activity.findViewById(R.id.testRelativeLayout);
        }
        if (activity.hallSensorView == null) {
            // HallSensorView is an inner class of the activity, hence the activity.new form; it is
            // added filling the whole overlay.
            activity.hallSensorView = activity.new HallSensorView(activity);
            activity.overlayLayout.addView(activity.hallSensorView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // HallSensorPassRunnable reverses these three visibility changes.
        activity.hallSensorView.setVisibility(View.VISIBLE);
        activity.scrollView.setVisibility(View.GONE);
        activity.buttonBar.setVisibility(View.GONE);

        // The earlier toast is cancelled before its reference is replaced, so a restart does not
        // leave the old toast showing beside the new one.
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        activity.toast = new Toast(activity);
        activity.toast.setText(R.string.hall_ic_test_instructions);
        // The app's own Toast class takes the platform duration constant; HallSensorPollTask shows
        // this toast again on each poll.
        activity.toast.setDuration(android.widget.Toast.LENGTH_LONG);
        activity.toast.show();
    }
}
