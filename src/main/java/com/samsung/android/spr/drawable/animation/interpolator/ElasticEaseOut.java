/*
 * Produces a decaying oscillation that overshoots 1 and settles onto it. The public amplitude and
 * period fields are read on each call, and zero values fall back to defaults.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.view.animation.Interpolator;

public class ElasticEaseOut implements Interpolator {

    public float amplitude, period;
    
    public ElasticEaseOut(){}
    
    /**
     * Creates a new instance of the {@link ElasticEaseOut} 
     * Interpolator.
     * @param amplitude The amount of amplitude.
     * @param period The amount of period.
     */
    public ElasticEaseOut(float amplitude, float period) {
        this.amplitude = amplitude;
        this.period = period;
    }
    
    public final float elasticOut(float time, float amplitude, float period) {
        if (time == 0) {
            return 0;
        }

        // Inputs of 0, and of 1 or more, return the exact end values; the formula alone would give
        // 1 plus a small residue at 1.
        if (time >= 1) {
            return 1;
        }

        if (period == 0) {
            period = 0.3f;
        }

        float s;
        // An amplitude below 1 is treated as 1 with a quarter-period phase shift; otherwise
        // asin(1/amplitude) sets the shift.
        if (amplitude == 0 || amplitude < 1) {
            amplitude = 1;
            s = period / 4;
        } else {
            s = (float) (period / (2 * Math.PI) * Math.asin(1 / amplitude));
        }
        // With the defaults, 0.5 gives 1 + 2^-5 * sin(0.425*2π/0.3) = 1 + 0.03125*0.5, about
        // 1.0156.
        return (float) (1 + amplitude
                * Math.pow(2, -10 * time)
                * Math.sin((time - s) * (2 * Math.PI) / period));
    }

    
    @Override
    public float getInterpolation(float input) {
        return elasticOut(input, amplitude, period);
    }

}
