/*
 * Returns 2^(10(t-1)), an exponential curve that stays near 0 and rises sharply at the end.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class ExpoEaseIn implements Interpolator {

    public ExpoEaseIn(){}
    
    public ExpoEaseIn(Context context, AttributeSet attrs){}
    
    public final float expoIn(float time){
        // Zero is special-cased because the formula alone gives 2^-10, about 0.00098, at 0; 0.5
        // gives 2^-5 = 0.03125.
        return (float) (time == 0 ? 0 : Math.pow(2, 10 * (time - 1)));
    }
    
    @Override
    public float getInterpolation(float input) {
        return expoIn(input);
    }

}
