/*
 * Maps progress to a cubic curve that rises past 1 and settles back onto it, mirroring the ease-in
 * variant. The public overshoot field is read on each call, and 0 selects the default.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.view.animation.Interpolator;

public class BackEaseOut implements Interpolator {

    public float overshoot;
    
    public BackEaseOut(){}
    
    /**
     * Creates an instance of the {@linkplain BackEaseOut} 
     * interpolator.
     * @param overshoot The amount of overshoot.
     */
    public BackEaseOut(float overshoot) {
        this.overshoot = overshoot;
    }
    
    public final float easeBackOut(float time, float overshoot){
        if (overshoot == 0){
            overshoot = 1.70158f;
        }
        time -= 1;
        // Shifted so that input 0 gives 0 and input 1 gives 1; with the default, 0.5 gives
        // 0.25*(1.70158 - 1.35079) + 1, about 1.088.
        return (time * time * ((overshoot + 1) * time + overshoot) + 1);
    }

    @Override
    public float getInterpolation(float input) {
        return easeBackOut(input, overshoot);
    }

}
