/*
 * Listener for a bounds-change animation that, when the animation ends without a cancel, restores
 * the saved clip bounds on the view and then sets its final left, top, right and bottom through
 * ViewPropertyHelper.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.transition.ChangeBounds;

public class ChangeBoundsAnimatorListener extends AnimatorListenerAdapter {
    public final ChangeBounds changeBounds;
    public final View view;
    public final Rect clipBounds;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * Set on cancel; Android also calls onAnimationEnd after a cancel, so this flag keeps a
     * cancelled run from snapping the view to the end bounds.
     */
    public boolean cancelled;

    public ChangeBoundsAnimatorListener(ChangeBounds changeBounds, View view, Rect clipBounds,
                                        int left, int top, int right, int bottom) {
        super();
        this.changeBounds = changeBounds;
        this.view = view;
        this.clipBounds = clipBounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationCancel(Animator anim) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            ViewCompat.setClipBounds(this.view, this.clipBounds);
            ViewPropertyHelper.setLeftTopRightBottom(this.view, this.left, this.top, this.right, this.bottom);
        }
    }
}
