/*
 * Applies a quadratic ease-in to the first half of the progress on doubled time and a mirrored
 * quadratic ease-out to the second.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuadEaseInOut implements Interpolator {

    public QuadEaseInOut(){}
    
    public QuadEaseInOut(Context context, AttributeSet attrs){}
    
    public final float quadInOut(float time) {
        float t = time*2f;
        if ((t) < 1) return 0.5f * t * t;
        t -= 1;
        // After the shift, 0.75 gives t = 0.5 and -0.5*(0.5*(-1.5) - 1) = 0.875; input 0.5 gives
        // 0.5 from either formula.
        return -0.5f * (t * (t - 2) - 1);
    }

    @Override
    public float getInterpolation(float input) {
        return quadInOut(input);
    }

}
