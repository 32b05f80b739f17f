package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Each animation frame forwards its interpolated time, from 0 to 1, to the layout's c method.
 */
public class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout layout;

    /**
     * Creates an animation that passes its interpolated time to the layout.
     */
    public SwipeRefreshAnimation(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        this.layout.c(f);
    }

}
