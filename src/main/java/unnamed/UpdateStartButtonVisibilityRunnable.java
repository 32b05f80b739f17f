package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

/**
 * Applies a View visibility constant (VISIBLE, INVISIBLE or GONE) to the start button.
 */
public class UpdateStartButtonVisibilityRunnable implements Runnable {
    public final StartButtonTestActivity activity;
    /**
     * Captured when posted, unlike the enabled state and the label, which are read when their
     * runnables run.
     */
    public final int visibility;

    public UpdateStartButtonVisibilityRunnable(StartButtonTestActivity activity, int visibility) {
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        StartButtonTestActivity.getStartButton(activity).setVisibility(visibility);
    }
}
