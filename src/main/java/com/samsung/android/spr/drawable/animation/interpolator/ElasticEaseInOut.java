/*
 * Splits the progress at the midpoint into a growing oscillation on doubled time for the first
 * half and a decaying one for the second. Both halves are built from the public amplitude and
 * period fields, and zero values fall back to defaults.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.view.animation.Interpolator;

public class ElasticEaseInOut implements Interpolator {

    public float amplitude, period;
    
    public ElasticEaseInOut(){}
    
    public ElasticEaseInOut(float amplitude, float period) {
        this.amplitude = amplitude;
        this.period = period;
    }
    
    public final float elasticInOut(float time, float amplitude, float period){
        if (time == 0){
            return 0;
        }
        
        if (time >= 1){
            return 1;
        }
        
        if(period == 0){
            // When the period is 0, the default here is 0.45 rather than the 0.3 used by the
            // one-sided variants.
            period = 0.3f * 1.5f;
        }
        
        float s;
        if (amplitude == 0 || amplitude < 1){
            amplitude = 1;
            s = period / 4;
        }
        else {
            s = (float) (period / (2 * Math.PI) * Math.asin(1 / amplitude));
        }
        float t = time*2;
        
        // Both branches decrement t before sin reads it; with the defaults, input 0.5 makes t 0 in
        // the second branch, and sin(-π/2) = -1 gives 1 - 0.5 = 0.5.
        if (t < 1){
            return (float) (-.5*(amplitude * Math.pow(2, 10 * (t-=1)) *
                    Math.sin((t - s) * (2 * Math.PI)/period)));
        }
        
        return (float) (1 + amplitude * Math.pow(2, -10 * (t-=1)) *
                Math.sin((t - s) * (2 * Math.PI)/period)*.5);
    }
    
    @Override
    public float getInterpolation(float input) {
        return elasticInOut(input, amplitude, period);
    }

}
