/*
 * Runs a bounce-in over the first half of the progress and a bounce-out over the second. Each half
 * works on doubled time and is scaled into its half of the output.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class BounceEaseInOut implements Interpolator {

    public BounceEaseInOut(){}
    
    public BounceEaseInOut(Context context, AttributeSet attrs){}
    
    public final float bounceInCurve(float time){
        return (1-bounceOutCurve(1-time));
    }
    
    public final float bounceOutCurve(float time){
        // The segments meet at 1, and the later ones dip only to 0.75, 0.9375 and 0.984375 at
        // their centres; at t=1 the last gives 0.015625 + 0.984375 = 1.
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
    
    public final float bounceInOutCurve(float time){
        if (time < 0.5f){
            // At 0.25, bounceInCurve(0.5) is 1 - 0.765625, so the result is 0.1171875; input 0.5
            // takes the else branch and gives exactly 0.5.
            return bounceInCurve(time*2)*.5f;
        }
        else{
            return bounceOutCurve(time*2-1)*.5f +.5f;
        }
    }

    @Override
    public float getInterpolation(float input) {
        return bounceInOutCurve(input);
    }

}
