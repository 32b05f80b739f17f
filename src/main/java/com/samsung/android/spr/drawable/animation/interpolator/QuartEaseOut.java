/*
 * Returns 1 - (t-1)⁴, a quartic that rises quickly and levels off at 1.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuartEaseOut implements Interpolator {

    public QuartEaseOut(){}
    
    public QuartEaseOut(Context context, AttributeSet attrs){}
    
    public final float quartOut(float time){
        time -= 1;
        // The negation is needed because the fourth power is never negative; 0.5 gives -(0.0625 -
        // 1) = 0.9375.
        return -(time * time * time * time - 1);
    }

    @Override
    public float getInterpolation(float input) {
        return quartOut(input);
    }

}
