package unnamed;

import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

/**
 * Shows the label stored by updateStartButtonString on the start button, which the layout must
 * make a TextView (a Button is one).
 */
public class UpdateStartButtonStringRunnable implements Runnable {
    public final StartButtonTestActivity activity;

    public UpdateStartButtonStringRunnable(StartButtonTestActivity activity) {
        this.activity = activity;
    }

    /**
     * The label is read when this runs, not when it is posted, so the latest stored string is the
     * one shown.
     */
    @Override
    public void run() {
        ((TextView) StartButtonTestActivity.getStartButton(activity)).setText(StartButtonTestActivity.getStartButtonString(activity));
    }
}
