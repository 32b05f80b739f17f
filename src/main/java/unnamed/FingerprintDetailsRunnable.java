/*
 * Builds a looping frame animation from the fingerprint test's detail images and puts it into the
 * activity's details panel.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FingerprintReaderActivity;

/**
 * Swipe-start devices: the details panel cycles through the test's swipe images, each shown for the
 * test's transition time.
 */
public class FingerprintDetailsRunnable implements Runnable {
    public final FingerprintReaderActivity activity;

    public FingerprintDetailsRunnable(FingerprintReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a panel view there is nothing to draw into, so no animation is built.
        if (activity.panelImageView == null) {
            return;
        }
        AnimationDrawable animation = new AnimationDrawable();
        for (Drawable image : activity.fingerprintTest.getDetailImages()) {
            // Null images are skipped, so four images with one null give a three-frame loop; each
            // frame lasts getTransitionSpeed() milliseconds.
            if (image != null) {
                animation.addFrame(image, activity.fingerprintTest.getTransitionSpeed());
            }
        }
        animation.setOneShot(false);
        // The animation is attached to the view before start() is called.
        activity.panelImageView.setImageDrawable(animation);
        animation.start();
    }
}
