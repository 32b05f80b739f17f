package unnamed;

import android.view.View;

/**
 * Hides the navigation bar again (FullScreenTestActivity before KitKat).
 */
public class UiThreadTask implements Runnable {
    public final ActivityUiRunnable runnable;

    public UiThreadTask(ActivityUiRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.activityRef.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
