/*
 * Evaluates a curve made of two quadratic Bézier segments, each covering half of the progress. The
 * shared controlPoints table supplies the start, control and end values for each segment, and the
 * two segments join at 0.742.
 */
package com.samsung.android.spr.drawable.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Interpolator built from two quadratic bezier sections, reaching about
 * 74% of the distance at half of the time.
 */
public class QuintOut50 implements Interpolator {

        /**
         * Each row holds start, control and end values; the second row's control value of 1.082
         * lifts the curve to about 1.016 near progress 0.9 before it returns to 1.
         */
        public static final float[][] controlPoints = new float[][]{
                new float[]{0, 0.502f, 0.742f},
                new float[]{0.742f, 1.082f, 1}
        };

        public QuintOut50(){}

        public QuintOut50(Context context, AttributeSet attrs){}

        @Override
        public float getInterpolation(float p) {
            float progress = p;
            // The input must not be negative, since a value below 0 floors to a negative section
            // and the array index throws. Input 1 gives section 2, which is clamped so that it
            // ends the last segment.
            int section = (int) Math.floor(progress * controlPoints.length);
            if (section >= controlPoints.length) {
                section = controlPoints.length - 1;
            }
            final float sectionWidth = 1f / controlPoints.length;
            // progress local to the current section, scaled to 0..1
            float sectionProgress = (progress - section * sectionWidth) * controlPoints.length;
            // This is p0(1-s)² + 2s(1-s)p1 + s²p2 rearranged; 0.25 gives s = 0.5 and 0.5*(0.502 +
            // 0.371) = 0.4365.
            float value = controlPoints[section][0] + sectionProgress * ((1f - sectionProgress) * 2f * (controlPoints[section][1] - controlPoints[section][0]) + (controlPoints[section][2] - controlPoints[section][0]) * sectionProgress);
            return value;
        }
}
