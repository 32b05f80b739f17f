/*
 * Turns the points of a recognised freehand shape into a pen-document stroke wrapped in a
 * container. buildLayoutObject first tries a straight-segment version. The engine linearises the
 * points into lines, gaps between consecutive lines are closed at their midpoint, and each line is
 * filled in with evenly spaced points. If that throws, the shape is rebuilt through the engine's
 * polyline smoother, and all generated points are joined into one curved stroke. Both paths use
 * full pressure, tool type 0 and the inherited stroke style.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.graphics.PointF;
import android.os.SystemClock;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.recognitionengine.LineF;
import com.samsung.recognitionengine.LinesFVector;
import com.samsung.recognitionengine.PointFVector;
import com.samsung.recognitionengine.PolylineSmoother;
import com.samsung.recognitionengine.ShapeInfo;
import com.samsung.recognitionengine.ShapeInfoVector;
import com.samsung.recognitionengine.VectorPointFVectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is to generate arbitrary shape representation.
 * It generates a linearized shape based on the recognized points and falls back to a smoothed shape
 * if linearization fails.
 */
public class NRRUnknownShapeStrokesBuilder extends NRRShapeStrokesBuilderBase {

    /**
     * Angle threshold in degrees; it is converted to radians (about 0.524) before being passed to
     * linearize.
     */
    public static final int LINEARIZE_ANGLE_CONSTANT = 30;
    public static final float MIN_RECOGNITION_DISTANCE = 10f;
    public static final float SMALL_LINE_COEF = 0.25f;
    /**
     * Interior points added per line; with its two endpoints, each line yields 16 points.
     */
    public static final int LINEARIZE_MIDDLE_POINT_COUNT = 14;
    public static final int CANVAS_DRAW_POINT_COUNT = 2;

    public NRRUnknownShapeStrokesBuilder(NRRPenSettings inputStrokeStyle, ShapeInfo shapeInfo) {
        super(inputStrokeStyle, shapeInfo);
    }

    private SpenObjectBase getLinearizedObject() {
        // Linearization works on the recognised points, using the angle, minimum distance and
        // small-line coefficient above.
        final LinesFVector linearizedLines = PolylineSmoother
                .linearize(mShapeInfo.getRecognizedPoints(), (float) Math.toRadians(LINEARIZE_ANGLE_CONSTANT),
                        MIN_RECOGNITION_DISTANCE, SMALL_LINE_COEF);
        final int lineCount = (int) linearizedLines.size();
        // If there are no lines, null is returned here, and buildLayoutObject passes it on without
        // trying the smoothed version.
        if (lineCount == 0) {
            return null;
        }
        final SpenObjectContainer container = new SpenObjectContainer();
        final SpenObjectStroke stroke = new SpenObjectStroke();
        // Sized exactly for the loop below at 16 points per line; for example, 3 lines give 48
        // points.
        final int pointCount = lineCount * CANVAS_DRAW_POINT_COUNT + lineCount * LINEARIZE_MIDDLE_POINT_COUNT;
        final PointF[] points = new PointF[pointCount];
        final float[] pressures = new float[pointCount];
        final int[] timestamps = new int[pointCount];
        // Every point gets full pressure.
        Arrays.fill(pressures, 1f);
        int pointCounter = 0;
        for (int index = 0; index < lineCount; ++index) {
            final LineF lineF = linearizedLines.get(index);
            if (index + 1 < lineCount) {
                final LineF lineF2 = linearizedLines.get(index + 1);
                // When a line does not end where the next one starts, both lines are rewritten in
                // the vector to meet at the gap's midpoint. The next iteration reads the rewritten
                // next line, while this iteration keeps using lineF as it was fetched.
                if (lineF.getEndPoint().getX() != lineF2.getStartPoint().getX()
                        || lineF.getEndPoint().getY() != lineF2.getStartPoint().getY()) {
                    final float MiddlePointX = (lineF2.getStartPoint().getX() + lineF.getEndPoint().getX()) / 2.0f;
                    final float MiddlePointY = (lineF2.getStartPoint().getY() + lineF.getEndPoint().getY()) / 2.0f;

                    final com.samsung.recognitionengine.PointF linkEndPoint =
                            new com.samsung.recognitionengine.PointF(MiddlePointX, MiddlePointY);
                    linearizedLines.set(index, new LineF(lineF.getStartPoint(), linkEndPoint));
                    linearizedLines.set(index + 1, new LineF(linkEndPoint, lineF2.getEndPoint()));
                }
            }

            points[pointCounter] = new PointF(lineF.getStartPoint().getX(), lineF.getStartPoint().getY());
            // Timestamps are the uptime in milliseconds, cast to int.
            timestamps[pointCounter] = (int) SystemClock.uptimeMillis();
            ++pointCounter;

            // Dividing by 15 splits the line into equal steps, and the loop emits the 14 interior
            // points; for example, a line from (0,0) to (30,0) gets steps of 2, giving x = 2, 4,
            // ... 28.
            final float xPartialLength = (lineF.getEndPoint().getX() - lineF.getStartPoint().getX()) / (LINEARIZE_MIDDLE_POINT_COUNT + 1);
            final float yPartialLength = (lineF.getEndPoint().getY() - lineF.getStartPoint().getY()) / (LINEARIZE_MIDDLE_POINT_COUNT + 1);
            for (int i = 1; i <= LINEARIZE_MIDDLE_POINT_COUNT; ++i) {
                final float midX = lineF.getStartPoint().getX() + xPartialLength * i;
                final float midY = lineF.getStartPoint().getY() + yPartialLength * i;
                points[pointCounter] = new PointF(midX, midY);
                timestamps[pointCounter] = (int) SystemClock.uptimeMillis();
                ++pointCounter;
            }

            points[pointCounter] = new PointF(lineF.getEndPoint().getX(), lineF.getEndPoint().getY());
            timestamps[pointCounter] = (int) SystemClock.uptimeMillis();
            ++pointCounter;
        }

        stroke.setPoints(points, pressures, timestamps);
        setStrokeStyle(stroke);
        stroke.setToolType(0);
        // Curves are disabled so the segments render as straight lines.
        stroke.setCurveEnabled(false);
        container.appendObject(stroke);

        return container;
    }

    private SpenObjectBase getSmothedObject() {
        final PointFVector recognizedPoints = mShapeInfo.getRecognizedPoints();
        final PolylineSmoother shapeSmoother = new PolylineSmoother();
        // The smoother may return several shapes; all of them are merged into one stroke.
        final ShapeInfoVector vectorShapeInfo = shapeSmoother.smoothPolyline(recognizedPoints);
        final int shapeCount = (int) vectorShapeInfo.size();
        if (shapeCount == 0) {
            return null;
        }

        final SpenObjectContainer container = new SpenObjectContainer();
        final SpenObjectStroke stroke = new SpenObjectStroke();
        int pointCount = 0;

        // The first pass generates each shape's point lists and sums their sizes so the arrays can
        // be allocated once. The second pass copies the points in the same order.
        final List<VectorPointFVectors> strokesList = new ArrayList<>(shapeCount);
        for (int i = 0; i < shapeCount; i++) {
            final VectorPointFVectors strokesLayout = vectorShapeInfo.get(i).generatePoints(25);
            strokesList.add(strokesLayout);
            final int strokeCount = (int) strokesLayout.size();
            for (int j = 0; j < strokeCount; j++) {
                final PointFVector stroke1 = strokesLayout.get(j);
                pointCount += stroke1.size();
            }
        }
        final PointF[] points = new PointF[pointCount];
        final float[] pressures = new float[pointCount];
        final int[] timestamps = new int[pointCount];
        Arrays.fill(pressures, 1f);

        int pointCounter = 0;
        for (VectorPointFVectors strokes : strokesList) {
            final int strokeCount = (int) strokes.size();
            for (int i = 0; i < strokeCount; ++i) {
                final PointFVector toDrawPoints = strokes.get(i);
                final int toDrawPointCount = (int) toDrawPoints.size();
                for (int j = 0; j < toDrawPointCount; ++j) {
                    final com.samsung.recognitionengine.PointF point = toDrawPoints.get(j);
                    // Converts engine points to Android PointF for the stroke API.
                    points[pointCounter] = new PointF(point.getX(), point.getY());
                    timestamps[pointCounter] = (int) SystemClock.uptimeMillis();
                    ++pointCounter;
                }
            }
        }

        stroke.setPoints(points, pressures, timestamps);
        setStrokeStyle(stroke);
        stroke.setToolType(0);
        // Unlike the linearized path, curve rendering is enabled for the smoothed points.
        stroke.setCurveEnabled(true);
        container.appendObject(stroke);
        return container;
    }

    /**
     * build recognized shape layout as a {@link SpenObjectContainer} of {@link SpenObjectStroke}
     *
     * @return The {@link SpenObjectBase} which is created by recognition engine.
     */
    public SpenObjectBase buildLayoutObject() {
        // Any exception from linearization falls back to smoothing; a null result does not.
        try {
            return getLinearizedObject();
        } catch (final Exception e) {
            // fall back to the smoothed shape
        }
        return getSmothedObject();
    }
}
