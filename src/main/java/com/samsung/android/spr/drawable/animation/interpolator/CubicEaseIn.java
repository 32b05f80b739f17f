/*
 * Returns the cube of the progress, so motion starts slowly and speeds up toward the end.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Interpolator that applies a simple cubic easing-in function.
 */
public class CubicEaseIn implements Interpolator {

    public CubicEaseIn(){}
    
    public CubicEaseIn(Context context, AttributeSet attrs){}
    
    public final float cubicIn(float t) {
        // 0.5 maps to 0.125; a negative input stays negative, and values above 1 grow past 1.
        return t * t * t;
    }
    
    @Override
    public float getInterpolation(float input) {
        return cubicIn(input);
    }

}
