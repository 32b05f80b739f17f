/*
 * Returns the fifth power of the progress, the slowest start among the polynomial curves in this
 * package.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuintEaseIn implements Interpolator {

    public QuintEaseIn(){}
    
    public QuintEaseIn(Context context, AttributeSet attrs){}
    
    public final float quintIn(float time){
        // 0.5 gives 0.03125; because the power is odd, a negative input stays negative.
        return time * time * time * time * time;
    }
    
    @Override
    public float getInterpolation(float input) {
        return quintIn(input);
    }

}
