package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MotionSensorTestActivity;

/**
 * Redraws the details image on the UI thread. MotionSensorTestActivity overrides updateDetailsImage
 * to post this action, so calling it here would only post again; TestActivity.onScreenRotate, which
 * the activity does not override, runs the same panel-image setup as TestActivity.updateDetailsImage.
 */
public class DetailsImageUpdateAction implements Runnable {
    public final MotionSensorTestActivity activity;

    public DetailsImageUpdateAction(MotionSensorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Calling activity.updateDetailsImage() here would post this same action again, so it
        // would keep reposting itself on every run.
        activity.onScreenRotate();
    }
}
