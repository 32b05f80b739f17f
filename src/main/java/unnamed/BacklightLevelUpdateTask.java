package unnamed;

import android.view.WindowManager;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BacklightTestActivity;

/**
 * Sets the window brightness to the level (0..100) the backlight test asks for; the inverse of
 * BacklightTestActivity.getCurrentLevel.
 */
public class BacklightLevelUpdateTask implements Runnable {
    public final BacklightTestActivity activity;
    public final int level;

    public BacklightLevelUpdateTask(BacklightTestActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The 100f makes this float division. For example, 50 becomes 0.5 and 100 becomes full
        // brightness, while int division would give 0 below 100.
        lp.screenBrightness = level / 100f;
        // The brightness applies only once the attributes are set back. This must run on the UI
        // thread.
        activity.getWindow().setAttributes(lp);
    }
}
