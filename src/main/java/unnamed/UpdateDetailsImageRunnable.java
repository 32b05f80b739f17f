package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.raltevex.recell.device.android.prodiagnostics.tests.TransitionDrawableTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.TransitionDrawableTestActivity;

/**
 * Puts the test's current images in the details panel: one image as it is, two or more as a
 * cross-fade from the first to the second at the test's transition speed; none leaves the panel.
 */
public class UpdateDetailsImageRunnable implements Runnable {
    public final TransitionDrawableTestActivity activity;

    public UpdateDetailsImageRunnable(TransitionDrawableTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a test there is nothing to show, so the panel keeps whatever it had.
        TransitionDrawableTest test = TransitionDrawableTestActivity.getTransitionDrawableTest(activity);
        if (test == null) {
            return;
        }
        Drawable[] images = test.getDetailImages();
        // An empty array changes nothing; images after the second are never shown.
        if (images.length == 1) {
            TransitionDrawableTestActivity.getPanelImageView(activity).setImageDrawable(images[0]);
        } else if (images.length > 1) {
            TransitionDrawable transition = new TransitionDrawable(new Drawable[] {images[0], images[1]});
            // Cross-fade fades the first image out while the second fades in; otherwise the first
            // stays drawn under the second.
            transition.setCrossFadeEnabled(true);
            TransitionDrawableTestActivity.getPanelImageView(activity).setImageDrawable(transition);
            // Started only once the drawable is on the view; the speed is the fade's duration in
            // milliseconds.
            transition.startTransition(test.getTransitionSpeed());
        }
    }
}
