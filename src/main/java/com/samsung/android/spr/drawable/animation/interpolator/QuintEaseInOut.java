/*
 * Applies a quintic ease-in to the first half of the progress on doubled time and a mirrored
 * quintic ease-out to the second.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuintEaseInOut implements Interpolator {

    public QuintEaseInOut(){}
    
    public QuintEaseInOut(Context context, AttributeSet attrs){}
    
    public final float quintInOut(float time){
        float t = time*2;
        if (t < 1)
            return 0.5f * t * t * t * t * t;
        t -= 2;
        // The odd power keeps the sign of t, so unlike the quartic version no negation is needed;
        // 0.75 gives 0.5*(-0.03125 + 2) = 0.984375.
        return 0.5f * (t * t * t * t * t + 2);
    }
    
    @Override
    public float getInterpolation(float input) {
        return quintInOut(input);
    }

}
