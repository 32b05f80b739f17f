package com.samsung.android.sdk.pen.recognition.preload;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.recognitionengine.PointF;
import com.samsung.recognitionengine.PointFVector;
import com.samsung.recognitionengine.ShapeInfo;

/**
 * This class is to generate simple shape(line, triangle, rectangle etc.) representation.
 */
public class NRRSimpleShapeStrokesBuilder extends NRRShapeStrokesBuilderBase {

    public NRRSimpleShapeStrokesBuilder(NRRPenSettings inputStrokeStyle, ShapeInfo shapeInfo) {
        super(inputStrokeStyle, shapeInfo);
    }

    /**
     * build recognized shape layout as a composition of lines
     *
     * @return The {@link SpenObjectBase} which is created by recognition engine.
     */
    public SpenObjectBase buildLayoutObject() {
        // Recognized vertices, to be joined in order by straight segments.
        final PointFVector recognizedPoints = mShapeInfo.getRecognizedPoints();
        final int pointCount = (int) recognizedPoints.size();
        // No points means no shape. A single point yields an empty container, or one zero-length
        // line if the shape is closed.
        if (pointCount == 0) {
            return null;
        }

        final SpenObjectContainer container = new SpenObjectContainer();

        // n points give n-1 segments. For example, 4 points produce 3 lines, plus a 4th closing
        // line when the shape is closed.
        for (int i = 0; i < pointCount - 1; i++) {
            final PointF point = recognizedPoints.get(i);
            final PointF nextPoint = recognizedPoints.get(i + 1);
            container.appendObject(createLineStroke(point, nextPoint));
        }

        // draw a line to connect last point to first point if shape is closed
        if (mShapeInfo.isClosedShape()) {
            final PointF lastPoint = recognizedPoints.get(pointCount - 1);
            final PointF firstPoint = recognizedPoints.get(0);
            container.appendObject(createLineStroke(lastPoint, firstPoint));
        }

        return container;
    }
}
