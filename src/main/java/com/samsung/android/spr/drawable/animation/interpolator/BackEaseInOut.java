/*
 * Maps progress to a back-easing curve split at the midpoint: the first half pulls below 0 and the
 * second overshoots above 1 before settling. Both halves use the overshoot field scaled by 1.525,
 * with 0 selecting the default.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.view.animation.Interpolator;

public class BackEaseInOut implements Interpolator {

    public float overshoot;
    
    public BackEaseInOut(){}
    
    public BackEaseInOut(float overshoot) {
        this.overshoot = overshoot;
    }
    
    public final float easeBackInOut(float i, float overshoot) {
        float time = i * 2f;
        if (overshoot == 0)
            overshoot = 1.70158f;

        // Doubling the input puts each half on a 0..2 scale; at input 0.5, time is exactly 1, so
        // it takes the second branch.
        if (time < 1) {
            float s = (float) (overshoot * 1.525);
            return 0.5f * (time * time * (((s) + 1) * time - s));
        }
        // Shifting to time-2 mirrors the first half, so input 0.5 gives 0.5*(1*(-3.595 + 2.595) +
        // 2) = 0.5 and input 1 gives 1.
        time -= 2;
        float s = (float) (overshoot * 1.525);
        return 0.5f * (time * time * (((s) + 1) * time + s) + 2f);
    }

    @Override
    public float getInterpolation(float input) {
        return easeBackInOut(input, overshoot);
    }

}
