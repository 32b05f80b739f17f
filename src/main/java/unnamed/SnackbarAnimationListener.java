/*
 * Listener for a snackbar animation: at start it animates the content in after a 70 ms delay over
 * 180 ms, and at end it calls the bar's d().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAnimationListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;

    public SnackbarAnimationListener(BaseTransientBottomBar snackbar) {
        super();
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.snackbar.d();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        BaseTransientBottomBar.a(this.snackbar).animateContentIn(70, 180);
    }
}
