/*
 * Ease-out curve f(t) = 1 + (t - 1)^5, with f(0) = 0 and f(1) = 1. For t = 0.5, (-0.5)^5 =
 * -0.03125, which gives 0.96875, so motion slows sharply near the end.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator2 implements Interpolator
{
    @Override
    public float getInterpolation(final float input) {
        final float interpolation1 = input - 1.0f;
        return 1.0f + interpolation1 * interpolation1 * interpolation1 * interpolation1 * interpolation1;
    }
}
