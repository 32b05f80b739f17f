/*
 * Applies a cubic ease-in to the first half of the progress and a mirrored cubic ease-out to the
 * second, both on doubled time.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CubicEaseInOut implements Interpolator {

    public CubicEaseInOut(){}
    
    public CubicEaseInOut(Context context, AttributeSet attrs){}
    
    public final float cubicInOut(float time){
        float t = time*2;
        // 0.25 gives 0.5*0.5³ = 0.0625, while 0.75 shifts to t = -0.5 and gives 0.5*(2 - 0.125) =
        // 0.9375.
        if (t < 1)
            return 0.5f * t * t * t;
        t -= 2;
        return 0.5f * (t * t * t + 2);
    }
    
    @Override
    public float getInterpolation(float input) {
        return cubicInOut(input);
    }

}
