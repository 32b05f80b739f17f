/*
 * Produces an oscillation that grows exponentially toward the end of the progress. The public
 * amplitude and period fields are read on each call, and zero values fall back to defaults.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.view.animation.Interpolator;

public class ElasticEaseIn implements Interpolator {

    public float amplitude, period;
    
    public ElasticEaseIn(){}
    
    /**
     * Creates a new instance of the {@link ElasticEaseIn} 
     * Interpolator.
     * @param amplitude The amount of amplitude.
     * @param period The amount of period.
     */
    public ElasticEaseIn(float amplitude, float period) {
        this.amplitude = amplitude;
        this.period = period;
    }
    
    public final float elasticIn(float time, float amplitude, float period){
        // The ends are pinned, so the curve starts exactly at 0 and any input of 1 or more returns
        // 1.
        if (time == 0){
            return 0;
        }
        
        if (time >= 1){
            return 1;
        }
        
        if(period == 0){
            period = 0.3f;
        }
        
        float s;
        // An amplitude below 1 is raised to 1 and the phase shift is a quarter period; a larger
        // amplitude derives the shift from asin(1/amplitude).
        if (amplitude == 0 || amplitude < 1){
            amplitude = 1;
            s = period / 4;
        }
        else {
            s = (float) (period / (2 * Math.PI) * Math.asin(1 / amplitude));
        }
        // The argument to pow is evaluated first, so sin already sees time-1; with the defaults,
        // 0.5 gives -(0.03125 * 0.5) = -0.015625.
        return (float) -(amplitude * Math.pow(2, 10 * (time-=1)) *
                        Math.sin((time - s) * (2 * Math.PI)/period));
    }
    
    @Override
    public float getInterpolation(float input) {
        return elasticIn(input, amplitude, period);
    }

}
