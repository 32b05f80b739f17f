/*
 * Returns (t-1)⁵ + 1, a quintic that rises steeply and levels off at 1.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class QuintEaseOut implements Interpolator {

    public QuintEaseOut(){}
    
    public QuintEaseOut(Context context, AttributeSet attrs){}
    
    public final float quintOut(float time){
        time -= 1;
        // 0.5 gives -0.03125 + 1 = 0.96875, and 0 and 1 map to themselves.
        return time * time * time * time * time + 1;
    }

    @Override
    public float getInterpolation(float input) {
        return quintOut(input);
    }

}
