/*
 * Draws accelerometer averages onto a chart panel image. onCreate takes the current test,
 * subscribes to its average updates, and loads the panel bitmap along with a blank canvas of the
 * same size; onDestroy unsubscribes. Each update builds the chart geometry once, stores the new
 * averages on the activity, and then posts a TargetDrawingTask to the UI thread. The static
 * getters hand the activity's fields to any code that holds an instance.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorBaseTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.VisualAccelerometerTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.MathUtils;

import java.util.Map;

import unnamed.TargetDrawingTask;

public class AccelerometerTestActivity extends BasicTestActivity implements MotionSensorBaseTest.AverageObserver {

    public VisualAccelerometerTest accelerometerTest;
    public Map<MotionSensorBaseTest.Axis, Float> axisAverages;
    public Bitmap panelBitmap;
    public Bitmap canvasBitmap;
    public Point center;
    public int radius;
    /**
     * The test's maximum range, capped at a fixed constant by initGeometry.
     */
    public float maxRange;
    public Point leftPoint, rightPoint, topPoint, bottomPoint, upRightPoint, upLeftPoint;
    public int tickLength;
    /**
     * Set by the first initGeometry call, so later calls return at once and keep the geometry
     * computed then.
     */
    public boolean initialized = false;

    public static Bitmap getCanvasBitmap(AccelerometerTestActivity activity) {
        return activity.canvasBitmap;
    }

    public static VisualAccelerometerTest getAccelerometerTest(AccelerometerTestActivity activity) {
        return activity.accelerometerTest;
    }

    public static Point getCenter(AccelerometerTestActivity activity) {
        return activity.center;
    }

    public static Map<MotionSensorBaseTest.Axis, Float> getAxisAverages(AccelerometerTestActivity activity) {
        return activity.axisAverages;
    }

    public static int getRadius(AccelerometerTestActivity activity) {
        return activity.radius;
    }

    public static float getMaxRange(AccelerometerTestActivity activity) {
        return activity.maxRange;
    }

    public static int getTickLength(AccelerometerTestActivity activity) {
        return activity.tickLength;
    }

    public static ImageView getPanelImageView(AccelerometerTestActivity activity) {
        return activity.panelImageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast needs the current test to be a VisualAccelerometerTest; any other test type
        // throws ClassCastException here.
        accelerometerTest = (VisualAccelerometerTest) getTest();
        accelerometerTest.addAverageObserver(this);

        // initGeometry reads its size from this panel bitmap, so it must be loaded before the
        // first average update is handled.
        panelBitmap = ((BitmapDrawable) DeviceDescriptorManager.getInstance().getDeviceDescriptor().getFileDrawable("images/test_panels/spatial_test_v2.png")).getBitmap();
        // The drawing surface has exactly the panel's size and is blank, with an alpha channel.
        canvasBitmap = Bitmap.createBitmap(panelBitmap.getWidth(), panelBitmap.getHeight(), Bitmap.Config.ARGB_8888);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        accelerometerTest.removeAverageObserver(this);
    }

    @Override
    public void updateAverageValues(Map<MotionSensorBaseTest.Axis, Float> axisAverages) {

        // This is called on every update, but only the first call computes anything.
        initGeometry();

        this.axisAverages = axisAverages;

        // The update may arrive off the UI thread, so the drawing is posted to it, after the
        // averages above have been stored.
        runOnUiThread(new TargetDrawingTask(this));

    }

    public final void initGeometry() {

        if (initialized) return;

        // Obtain some card parameters
        maxRange = Math.min(accelerometerTest.getMaximumRange(), 13.72931F);
        // The chart radius is half the panel height. For a 400x301 panel, radius is 150, center is
        // (200,151), left is (50,151), right is (350,151), bottom is (200,300) and top is (200,0).
        radius = panelBitmap.getHeight() / 2;
        center = new Point();
        center.set(panelBitmap.getWidth() / 2, panelBitmap.getHeight() - radius);

        // Key points of the chart
        leftPoint = new Point();
        leftPoint.set(center.x - radius, center.y);
        rightPoint = new Point();
        rightPoint.set(center.x + radius, center.y);
        bottomPoint = new Point();
        bottomPoint.set(center.x, panelBitmap.getHeight() - 1);
        topPoint = new Point();
        // Top sits one full diameter above the last pixel row; with an even height it lands at y =
        // -1.
        topPoint.set(center.x, panelBitmap.getHeight() - 1 - radius * 2);
        upRightPoint = new Point();
        // The offsets are the cos and sin of 30.0 times the radius, truncated to int. upLeftPoint
        // mirrors the x offset about the center but adds the y offset.
        upRightPoint.x = center.x + (int) (MathUtils.cos(30.0) * radius);
        upRightPoint.y = center.y - (int) (MathUtils.sin(30.0) * radius);
        upLeftPoint = new Point();
        upLeftPoint.x = center.x - (int) (MathUtils.cos(30.0) * radius);
        upLeftPoint.y = center.y + (int) (MathUtils.sin(30.0) * radius);

        // Ticks are one tenth of the radius, using integer division, so a radius of 150 gives 15.
        tickLength = radius / 10;

        initialized = true;

    }

}
