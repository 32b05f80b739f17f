/*
 * Returns the square of the progress, so motion starts slowly and then accelerates.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Interpolator that applies a simple quadratic easing-in function.
 */
public class QuadEaseIn implements Interpolator {

    public QuadEaseIn(){}
    
    public QuadEaseIn(Context context, AttributeSet attrs){}
    
    public final float quadIn(float t) {
        // 0.5 gives 0.25, and a negative input comes back positive because squaring drops the
        // sign.
        return t * t;
    }

    @Override
    public float getInterpolation(float input) {
        return quadIn(input);
    }

}
