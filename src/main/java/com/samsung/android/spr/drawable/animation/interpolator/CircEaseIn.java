/*
 * Maps progress along a quarter circle that starts flat and steepens, returning 1 - sqrt(1 - t²).
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CircEaseIn implements Interpolator {

    public CircEaseIn(){}
    
    public CircEaseIn(Context context, AttributeSet attrs){}
    
    public final float circIn(float time){
        // 0.5 gives about 0.134; inputs beyond ±1 take the root of a negative number and yield
        // NaN.
        return (float) -(Math.sqrt(1 - time*time) - 1);
    }
    
    @Override
    public float getInterpolation(float input) {
        return circIn(input);
    }

}
