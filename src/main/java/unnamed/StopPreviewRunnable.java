/*
 * Runnable that tears down the flash test's camera preview on the activity it was built with.
 */
package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FlashTestActivity;

/**
 * Stops the flash test's camera preview and takes its surface view off the screen.
 */
public class StopPreviewRunnable implements Runnable {
    public final FlashTestActivity activity;

    public StopPreviewRunnable(FlashTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null view means the preview is already torn down, so a second run does nothing.
        if (activity.cameraSurfaceView != null) {
            activity.cameraSurfaceView.stopPreview();
            // Only a ViewGroup parent can remove a child; a view without one is just stopped.
            if (activity.cameraSurfaceView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) activity.cameraSurfaceView.getParent()).removeView(activity.cameraSurfaceView);
            }
            // Clearing the field lets the null check above skip later runs.
            activity.cameraSurfaceView = null;
        }
    }
}
