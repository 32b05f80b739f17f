/*
 * Maps progress along a quarter circle that starts steep and flattens, returning sqrt(1 - (t-1)²).
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CircEaseOut implements Interpolator {
    
    public CircEaseOut(){}
    
    public CircEaseOut(Context context, AttributeSet attrs){}
    
    public final float circOut(float time){
        time -= 1;
        // 0.5 gives sqrt(0.75), about 0.866; inputs outside 0..2 take the root of a negative
        // number and give NaN.
        return (float) Math.sqrt(1 - time*time);
    }

    @Override
    public float getInterpolation(float input) {
        return circOut(input);
    }

}
