/*
 * Returns (t-1)³ + 1, a cubic that starts fast and levels off at 1.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class CubicEaseOut implements Interpolator {
    
    public CubicEaseOut(){}
    
    public CubicEaseOut(Context context, AttributeSet attrs){}
    
    public final float cubicOut (float time) {
        time -= 1;
        // Shifting by 1 mirrors the ease-in: 0.5 gives -0.125 + 1 = 0.875, and 0 and 1 map to
        // themselves.
        return time * time * time + 1;
    }

    @Override
    public float getInterpolation(float input) {
        return cubicOut(input);
    }

}
