/*
 * Builds translation animators for transitions that can resume from where an interrupted run
 * stopped. createAnimator moves the view to its start translation and returns an animator over
 * TRANSLATION_X and TRANSLATION_Y, or null when start equals end. On cancel, the listener stores
 * the view's position in the tag view's transition_position tag, and the next createAnimator call
 * for that tag view starts from it. On end or pause, the listener puts back the translation the
 * view had before createAnimator moved it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

import androidx.transition.R;
import androidx.transition.TransitionValues;

/**
 * Factory class for transition animations.
 */
public class TransitionAnimatorFactory {

    /**
     * Listener for tracking transition.
     */
    private static class TransitionPositionListener extends AnimatorListenerAdapter {

        public int[] savedPosition;
        public final View tagView;
        public final View animatedView;
        /**
         * Adding the current translation to an offset gives the view's position in the coordinate
         * space of x and y.
         */
        public final int offsetX;
        public final int offsetY;
        /**
         * The translation the view had before createAnimator moved it; it is restored on end and
         * while paused.
         */
        public final float endTranslationX;
        public final float endTranslationY;
        /**
         * Translation at the moment of pause, put back on resume.
         */
        public float pauseTranslationX;
        public float pauseTranslationY;

        public TransitionPositionListener(View animatedView, View tagView, int x, int y, float endX, float endY) {
            this.animatedView = animatedView;
            this.tagView = tagView;
            this.offsetX = x - Math.round(this.animatedView.getTranslationX());
            this.offsetY = y - Math.round(this.animatedView.getTranslationY());
            this.endTranslationX = endX;
            this.endTranslationY = endY;
            this.savedPosition = (int[]) this.tagView.getTag(R.id.transition_position);

            // Clearing the tag means a run that ends without a cancel leaves no saved position;
            // the array is kept and reused if this run is canceled.
            if (this.savedPosition != null) {
                this.tagView.setTag(R.id.transition_position, null);
            }
        }

        public void onAnimationCancel(Animator animator) {
            if (this.savedPosition == null) {
                this.savedPosition = new int[2];
            }

            // Example: with offsetX 100 and translation -20, the saved value is 80, the position
            // where the motion stopped.
            this.savedPosition[0] = Math.round(((float) this.offsetX) + this.animatedView.getTranslationX());
            this.savedPosition[1] = Math.round(((float) this.offsetY) + this.animatedView.getTranslationY());
            this.tagView.setTag(R.id.transition_position, this.savedPosition);
        }

        public void onAnimationEnd(Animator animator) {
            this.animatedView.setTranslationX(this.endTranslationX);
            this.animatedView.setTranslationY(this.endTranslationY);
        }

        public void onAnimationPause(Animator animator) {
            this.pauseTranslationX = this.animatedView.getTranslationX();
            this.pauseTranslationY = this.animatedView.getTranslationY();
            this.animatedView.setTranslationX(this.endTranslationX);
            this.animatedView.setTranslationY(this.endTranslationY);
        }

        public void onAnimationResume(Animator animator) {
            this.animatedView.setTranslationX(this.pauseTranslationX);
            this.animatedView.setTranslationY(this.pauseTranslationY);
        }
    }

    public TransitionAnimatorFactory() {
    }

    public static Animator createAnimator(View view, TransitionValues values, int x, int y, float startX, float startY, float endX, float endY, TimeInterpolator interpolator) {
        float currentTranslationX = view.getTranslationX();
        float currentTranslationY = view.getTranslationY();
        int[] savedPosition = (int[]) values.view.getTag(R.id.transition_position);

        // A saved position from a canceled run replaces the requested start. Example: saved 80, x
        // 100 and current translation 0 give startX -20.
        if (savedPosition != null) {
            startX = ((float) (savedPosition[0] - x)) + currentTranslationX;
            startY = ((float) (savedPosition[1] - y)) + currentTranslationY;
        }

        // Position at the start translation. Example: startX -50, current translation 0 and x 100
        // give 50, and the listener then subtracts the translation of -50 to get an offset of 100.
        int endX2 = Math.round(startX - currentTranslationX) + x;
        int endY2 = Math.round(startY - currentTranslationY) + y;
        view.setTranslationX(startX);
        view.setTranslationY(startY);

        // The view already sits at the start translation here, so even the null result leaves it
        // there.
        if (startX == endX && startY == endY) {
            return null;
        }

        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, new float[]{startX, endX}),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{startY, endY}));
        // The tag view is values.view, which can differ from the animated view, and the
        // translations read at entry become the values restored on end and pause.
        TransitionPositionListener listener = new TransitionPositionListener(view, values.view, endX2, endY2, currentTranslationX, currentTranslationY);

        animator.addListener(listener);
        // The same listener is also passed to AnimatorUtils.addPauseListener, so its pause and
        // resume methods can be reached.
        AnimatorUtils.addPauseListener(animator, listener);
        animator.setInterpolator(interpolator);
        return animator;
    }

}
