/*
 * Returns 1 - 2^(-10t), an exponential curve that rises fast and flattens near 1.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class ExpoEaseOut implements Interpolator {

    public ExpoEaseOut(){}
    
    public ExpoEaseOut(Context context, AttributeSet attrs){}
    
    public final float expoOut(float time){
        // Inputs of 1 or more return exactly 1, since the formula alone gives about 0.99902 at 1;
        // 0.5 gives 0.96875.
        return (float) (time >= 1 ? 1 : (-Math.pow(2, -10 * time) + 1));
    }
    
    @Override
    public float getInterpolation(float input) {
        return expoOut(input);
    }

}
