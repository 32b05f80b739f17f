/*
 * Forwards each frame of a value animator to the app bar behavior's a method, together with the
 * coordinator layout and app bar it was built with.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class BaseBehaviorOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout.BaseBehavior behavior;
    public final CoordinatorLayout layout;
    public final AppBarLayout appBarLayout;

    public BaseBehaviorOffsetListener(AppBarLayout.BaseBehavior behavior, CoordinatorLayout layout, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.layout = layout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values; any other value type fails this cast with a
        // ClassCastException.
        this.behavior.a(this.layout, this.appBarLayout, ((Integer) valueAnimator.getAnimatedValue()).intValue());
    }

}
