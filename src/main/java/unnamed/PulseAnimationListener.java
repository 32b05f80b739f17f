/*
 * Copies the pulse animation's start and end into the view's pulsing flag, so the flag shows
 * whether a pulse is running.
 */
package unnamed;

import android.view.animation.Animation;

import com.raltevex.recell.device.android.prodiagnostics.gui.views.ConnectivityImageView;

/**
 * Keeps ConnectivityImageView's pulsing flag in step with its pulse animation.
 */
public class PulseAnimationListener implements Animation.AnimationListener {
    public final ConnectivityImageView view;

    public PulseAnimationListener(ConnectivityImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ConnectivityImageView.setPulsing(view, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ConnectivityImageView.setPulsing(view, false);
    }

    /**
     * A repeat leaves the flag set, because the animation is still running.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
