/*
 * Returns t(2 - t), a quadratic that starts fast and slows to a stop at 1.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuadEaseOut implements Interpolator {
    
    public QuadEaseOut(){}
    
    public QuadEaseOut(Context context, AttributeSet attrs){}
    
    public final float quadOut(float t) {
        // 0.5 gives 0.75; inputs above 1 turn back down, so 1.5 also gives 0.75.
        return -t * (t - 2);
    }

    @Override
    public float getInterpolation(float input) {
        return quadOut(input);
    }

}
