/*
 * Joins two quarter-circle arcs at the midpoint, giving a slow start on doubled time below 0.5 and
 * a slow finish above it.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CircEaseInOut implements Interpolator {

    public CircEaseInOut(){}
    
    public CircEaseInOut(Context context, AttributeSet attrs){}
    
    public final float circInOut(float time){
        float t = time*2;
        if (t < 1){
            // Input 0.25 gives -0.5*(sqrt(0.75) - 1), about 0.067; at 0.5, t becomes -1 in the
            // else branch and yields exactly 0.5.
            return  (float) (-0.5*(Math.sqrt(1-t*t) - 1));
        }
        else{
            t -=2;
            return (float) (0.5*(Math.sqrt(1-t*t) + 1));
        }
    }
    
    @Override
    public float getInterpolation(float input) {
        return circInOut(input);
    }

}
