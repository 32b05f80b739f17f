/*
 * Returns the fourth power of the progress, a steeper slow start than the cubic or quadratic
 * curves.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuartEaseIn implements Interpolator {

    public QuartEaseIn(){}
    
    public QuartEaseIn(Context context, AttributeSet attrs){}
    
    public final float quartIn(float time){
        // 0.5 gives 0.0625, and negative inputs come back positive.
        return time * time * time * time;
    }
    
    @Override
    public float getInterpolation(float input) {
        return quartIn(input);
    }

}
