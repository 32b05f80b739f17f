package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

/**
 * Applies the enabled state stored by updateStartButtonState; the visibility is left as it is.
 */
public class UpdateStartButtonStateRunnable implements Runnable {
    public final StartButtonTestActivity activity;

    public UpdateStartButtonStateRunnable(StartButtonTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is read when this runs, not when it is posted, so the last stored state wins.
        StartButtonTestActivity.getStartButton(activity).setEnabled(StartButtonTestActivity.isStartButtonEnabled(activity));
    }
}
