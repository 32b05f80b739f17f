/*
 * Applies a quartic ease-in to the first half of the progress on doubled time and a mirrored
 * quartic ease-out to the second.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuartEaseInOut implements Interpolator {

    public QuartEaseInOut(){}
    
    public QuartEaseInOut(Context context, AttributeSet attrs){}
    
    public final float quartInOut(float time){
        float t = time*2;
        if (t < 1)
            return 0.5f * t * t * t * t;
        t -= 2;
        // The sign is flipped here because t⁴ is never negative; 0.75 gives t = -0.5 and
        // -0.5*(0.0625 - 2) = 0.96875.
        return -0.5f * (t * t * t * t - 2);
    }
    
    @Override
    public float getInterpolation(float input) {
        return quartInOut(input);
    }

}
