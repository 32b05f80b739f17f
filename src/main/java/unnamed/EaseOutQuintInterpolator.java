/*
 * Returns 1 + (v - 1)^5, so 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float v) {
        float t = v - 1f;
        return t * t * t * t * t + 1;
    }
}
