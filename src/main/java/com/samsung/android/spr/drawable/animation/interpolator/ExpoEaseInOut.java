/*
 * Applies an exponential ease-in to the first half of the progress and a mirrored ease-out to the
 * second, with both ends pinned exactly.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class ExpoEaseInOut implements Interpolator {

    public ExpoEaseInOut(){}
    
    public ExpoEaseInOut(Context context, AttributeSet attrs){}
    
    public final float expoInOut(float time){
        if (time == 0){
            return 0;
        }
        else if (time >= 1){
            return 1;
        }
        
        // 0.25 gives 0.5*2^(10*(0.5-1)) = 0.015625, while 0.5 takes the second branch and gives
        // 0.5*(-1 + 2) = 0.5.
        return (float) (time * 2 < 1 ? 
                0.5 * Math.pow(2, 10 * ((time*2) - 1)) :
                    0.5 * (-Math.pow(2,-10 * ((time*2) - 1)) + 2));
    }
    
    @Override
    public float getInterpolation(float input) {
        return expoInOut(input);
    }

}
