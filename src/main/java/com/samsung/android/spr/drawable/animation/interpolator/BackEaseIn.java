/*
 * Maps animation progress to a cubic curve that dips below zero before rising to 1.
 * getInterpolation reads the public overshoot field on each call, and a value of 0 selects the
 * built-in default.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.view.animation.Interpolator;

public class BackEaseIn implements Interpolator {
    
    public float overshoot;
    
    public BackEaseIn(){}
    
    /**
     * Creates an instance of the {@linkplain BackEaseIn} 
     * interpolator.
     * @param overshoot The amount of overshoot.
     */
    public BackEaseIn(float overshoot) {
        this.overshoot = overshoot;
    }
    
    public final float easeBackIn(float time, float overshoot){
        if (overshoot == 0){
            overshoot = 1.70158f;
        }
        // With the default, 0.5 gives 0.25*(2.70158*0.5 - 1.70158), about -0.088, while 0 and 1
        // map to themselves.
        return time*time*((overshoot + 1)*time - overshoot);
    }

    @Override
    public float getInterpolation(float input) {
        return easeBackIn(input, overshoot);
    }

}
