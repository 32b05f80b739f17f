/*
 * Animator listener that, once an animation ends without being cancelled, passes the bar, menu
 * view, offset and visibility flag to BottomAppBar.a.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int menuOffset;
    public final boolean visible;

    /**
     * Set by onAnimationCancel; Android calls onAnimationEnd after a cancel too, so this flag is
     * what skips the final step for a cancelled run.
     */
    public boolean cancelled;

    public BottomAppBarAnimatorListener(BottomAppBar bar, ActionMenuView menuView, int menuOffset, boolean visible) {
        super();
        this.bar = bar;
        this.menuView = menuView;
        this.menuOffset = menuOffset;
        this.visible = visible;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            BottomAppBar.a(this.bar, this.menuView, this.menuOffset, this.visible);
        }
    }
}
