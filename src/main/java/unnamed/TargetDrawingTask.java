/*
 * Redraws the accelerometer test panel by drawing onto a bitmap made from the activity's canvas
 * bitmap and showing the result in the panel image view. A filled cyan dot marks the live averaged
 * reading on the newest target's axis, then each target gets a stroked ring colored by state.
 * Values become pixels as value times radius divided by max range, measured from the shared
 * center. X runs right and Y up, and Z is spread over both screen axes by MathUtils.cos(30.0) and
 * MathUtils.sin(30.0).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.tests.AccelerometerTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorBaseTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.MathUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.AccelerometerTestActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Draws the current reading of the last target's axis and the ring of every target onto a copy of the canvas bitmap.
 */
public class TargetDrawingTask implements Runnable {
    public final AccelerometerTestActivity activity;

    public TargetDrawingTask(AccelerometerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = Bitmap.createBitmap(AccelerometerTestActivity.getCanvasBitmap(this.activity));
        Canvas canvas = new Canvas(bitmap);
        List<AccelerometerTest.Target> targets = AccelerometerTestActivity.getAccelerometerTest(this.activity).getTargets();

        // With no targets no dot is drawn and the ring loop runs zero times, so the panel shows
        // the bitmap unchanged.
        if (targets.size() > 0) {

            // Only the newest target, the last in the list, decides which axis the live dot
            // follows.
            AccelerometerTest.Target target = targets.get(targets.size() - 1);
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(this.activity, R.color.cyan));
            Point nearestCircleCenter = new Point();

            if (target.getAxis() == MotionSensorBaseTest.Axis.X) {
                // Average 4.9, radius 300 and max range 9.8 give 4.9*300/9.8 = 150, so the dot
                // sits 150 px right of center; the int cast truncates toward zero.
                nearestCircleCenter.x = AccelerometerTestActivity.getCenter(this.activity).x + (int)((float)AccelerometerTestActivity.getAxisAverages(this.activity).get(target.getAxis()) * AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
                nearestCircleCenter.y = AccelerometerTestActivity.getCenter(this.activity).y;
            } else if (target.getAxis() ==  MotionSensorBaseTest.Axis.Y) {
                nearestCircleCenter.x = AccelerometerTestActivity.getCenter(this.activity).x;
                // Subtracted because screen y grows downward, so a positive Y reading moves the
                // dot up.
                nearestCircleCenter.y = AccelerometerTestActivity.getCenter(this.activity).y - (int)((float)AccelerometerTestActivity.getAxisAverages(this.activity).get(target.getAxis()) * AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
            } else if (target.getAxis() ==  MotionSensorBaseTest.Axis.Z) {
                // Z has no screen axis of its own: x is reduced by the MathUtils.cos(30.0) share
                // and y increased by the MathUtils.sin(30.0) share of the scaled reading.
                nearestCircleCenter.x = AccelerometerTestActivity.getCenter(this.activity).x - (int)(MathUtils.cos(30.0) * (double)AccelerometerTestActivity.getAxisAverages(this.activity).get(target.getAxis()).floatValue() * (double)(float)AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
                nearestCircleCenter.y = AccelerometerTestActivity.getCenter(this.activity).y + (int)(MathUtils.sin(30.0) * (double)AccelerometerTestActivity.getAxisAverages(this.activity).get(target.getAxis()).floatValue() * (double)(float)AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
            }

            // The dot's radius is half the tick length.
            canvas.drawCircle(nearestCircleCenter.x, nearestCircleCenter.y, AccelerometerTestActivity.getTickLength(this.activity) / 2, paint);
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Ring stroke width is 18 percent of the tick length.
        paint.setStrokeWidth(AccelerometerTestActivity.getTickLength(this.activity) * 0.18F);
        Iterator<AccelerometerTest.Target> iterator = targets.iterator();

        while(iterator.hasNext()) {

            AccelerometerTest.Target target = iterator.next();

            // Locked is checked before reached, so a target that is both is green; any target that
            // is neither is orange.
            if (target.isLocked()) {
                paint.setColor(Color.GREEN);
            } else if (target.isReached()) {
                paint.setColor(Color.CYAN);
            } else {
                paint.setColor(ContextCompat.getColor(this.activity, R.color.orange));
            }

            Point center = new Point();

            // Same mapping as the live dot, but with the target value in place of the live
            // average.
            if (target.getAxis() == MotionSensorBaseTest.Axis.X) {
                center.x = AccelerometerTestActivity.getCenter(this.activity).x + (int)(target.getTarget() * AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
                center.y = AccelerometerTestActivity.getCenter(this.activity).y;
            } else if (target.getAxis() == MotionSensorBaseTest.Axis.Y) {
                center.x = AccelerometerTestActivity.getCenter(this.activity).x;
                center.y = AccelerometerTestActivity.getCenter(this.activity).y - (int)(target.getTarget() * AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
            } else if (target.getAxis() == MotionSensorBaseTest.Axis.Z) {
                center.x = AccelerometerTestActivity.getCenter(this.activity).x - (int)(MathUtils.cos(30.0) * target.getTarget() * (float)AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
                center.y = AccelerometerTestActivity.getCenter(this.activity).y + (int)(MathUtils.sin(30.0) * target.getTarget() * (float)AccelerometerTestActivity.getRadius(this.activity) / AccelerometerTestActivity.getMaxRange(this.activity));
            }

            // Ring radius is 1.2 times the target's error in pixels; error 0.98, max range 9.8 and
            // radius 300 give 1.2*30 = 36.
            canvas.drawCircle(center.x, center.y, (int)(1.2 * (double)(target.getError() / AccelerometerTestActivity.getMaxRange(this.activity) * AccelerometerTestActivity.getRadius(this.activity))), paint);
        }

        // The bitmap is set on the panel only after every dot and ring is drawn.
        AccelerometerTestActivity.getPanelImageView(this.activity).setImageBitmap(bitmap);
    }
}
