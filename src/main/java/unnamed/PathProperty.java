/*
 * Float property that maps a fraction of a path's length to a point on that path and writes it
 * through the wrapped PointF property. A single float animation can therefore move an object along
 * the path. get returns the last fraction that was set.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

public class PathProperty<T> extends Property<T, Float> {

    public final Property<T, PointF> pointProperty;
    public final float pathLength;
    public final float[] tempPosition = new float[2];
    public final PointF tempPoint = new PointF();
    public final PathMeasure pathMeasure;
    public float fraction;

    public PathProperty(Property<T, PointF> pointProperty, Path path) {
        super(Float.class, pointProperty.getName());
        this.pointProperty = pointProperty;
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
    }

    @Override
    public Float get(T object) {
        return fraction;
    }

    @Override
    public void set(T object, Float value) {
        fraction = value;
        // The distance is fraction times length; for example, 0.25 on a 200-unit path reads the
        // point at distance 50. The tangent is not needed, so null is passed.
        pathMeasure.getPosTan(pathLength * value, tempPosition, null);
        // tempPoint is the same object on every call, so the receiving property sees its values
        // overwritten on the next set.
        tempPoint.x = tempPosition[0];
        tempPoint.y = tempPosition[1];
        pointProperty.set(object, tempPoint);
    }
}
