/*
 * Produces a bouncing ease-in by mirroring a four-parabola bounce-out curve, so the small hops
 * come first and the full rise comes last.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class BounceEaseIn implements Interpolator {

    public BounceEaseIn(){}
    
    public BounceEaseIn(Context context, AttributeSet attrs){}
    
    public final float bounceInCurve(float time){
        // Reflects both axes: t=0.1 evaluates bounceOutCurve(0.9), about 0.988, and returns about
        // 0.012.
        return (1-bounceOutCurve(1-time));
    }
    
    public final float bounceOutCurve(float time){
        // Each parabola uses the coefficient 7.5625, which is 2.75 squared, so the first one
        // reaches exactly 1 at t = 1/2.75.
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
        return bounceInCurve(input);
    }

}
