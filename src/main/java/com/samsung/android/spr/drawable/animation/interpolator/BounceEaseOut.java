/*
 * Maps progress to a bouncing ease-out made of four parabolas, each of which touches 1, with ever
 * smaller rebounds toward the end.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class BounceEaseOut implements Interpolator {

    public BounceEaseOut(){}
    
    public BounceEaseOut(Context context, AttributeSet attrs){}
    
    public final float bounceOutCurve(float time){
        // The coefficient 7.5625 is 2.75 squared, so each parabola reaches 1 at its segment edges;
        // input 0.5 falls in the second segment and gives 7.5625*(0.5 - 0.5455)² + 0.75 =
        // 0.765625.
        if (time < (1/2.75)){
            return 7.5625f*time*time;
        }
        else if (time < (2/2.75)){
            time -= 1.5/2.75;
            return 7.5625f*time*time + 0.75f;
        }
        else if (time < (2.5/2.75)){
            time -= 2.25/2.75;
            return 7.5625f*time*time + 0.9375f;
        }
        else{
            time -= 2.625/2.75;
            return 7.5625f*time*time + 0.984375f;
        }
    }

    @Override
    public float getInterpolation(float input) {
        return bounceOutCurve(input);
    }

}
