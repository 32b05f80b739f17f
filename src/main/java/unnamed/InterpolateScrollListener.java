/*
 * Scroll listener for a view tree that, on every scroll change, calls the helper's
 * updateInterpolationForScreenPosition with no arguments.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.material.shape.InterpolateOnScrollPositionChangeHelper;

public class InterpolateScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final InterpolateOnScrollPositionChangeHelper helper;

    public InterpolateScrollListener(InterpolateOnScrollPositionChangeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollChanged() {
        this.helper.updateInterpolationForScreenPosition();
    }

}
