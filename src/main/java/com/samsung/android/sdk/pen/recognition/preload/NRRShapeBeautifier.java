/*
 * Reshapes recognized moon shapes by recomputing some of their control points from the others; any
 * other shape type passes through unchanged. `beautifyShape` dispatches on type, and
 * `beautifyMoon` picks the four-point or six-point variant by point count. Each variant edits the
 * points vector and returns a new moon `ShapeInfo` with the original relevance. The six-point
 * variant also uses `getCircleCenter` to place a center point through three of the control points.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import com.samsung.recognitionengine.PointF;
import com.samsung.recognitionengine.PointFVector;
import com.samsung.recognitionengine.ShapeInfo;
import com.samsung.recognitionengine.ShapeType;

public class NRRShapeBeautifier {
    public static ShapeInfo beautifyShape(ShapeInfo shape) {
        // Only `ShapeType_Moon` is altered; every other type returns the same object.
        switch (shape.getShapeType()) {
            case ShapeType_Moon:
                return beautifyMoon(shape);
            default:
                return shape;
        }
    }

    /**
     * Throws `IllegalArgumentException` for a non-moon shape or for a moon whose point count is
     * neither 4 nor 6.
     */
    public static ShapeInfo beautifyMoon(ShapeInfo shape) {
        if (shape.getShapeType() == ShapeType.ShapeType_Moon) {
            PointFVector recognizedPoints = shape.getRecognizedPoints();
            if (recognizedPoints.size() == 4) {
                return beautifyMoonFourPoint(shape);
            }
            if (recognizedPoints.size() == 6) {
                return beautifyMoonSixPoint(shape);
            }
        }
        throw new IllegalArgumentException();
    }

    public static ShapeInfo beautifyMoonFourPoint(ShapeInfo shape) {
        PointFVector points = shape.getRecognizedPoints();
        int relevance = shape.getRelevance();
        PointF start = points.get(0);
        PointF point1 = points.get(3);
        PointF anchor2P = points.get(2);
        // `anchorP` is the midpoint of points 0 and 2; for example, (0,0) and (4,0) give (2,0).
        PointF anchorP = new PointF((start.getX() + anchor2P.getX()) / 2.0f, (start.getY() + anchor2P.getY()) / 2.0f);
        // Point 1 becomes the midpoint of `anchorP` and point 3; with `anchorP` (2,0) and point 3
        // at (2,4), point 1 becomes (2,2).
        points.set(1, new PointF((anchorP.getX() + point1.getX()) / 2.0f, (anchorP.getY() + point1.getY()) / 2.0f));
        return new ShapeInfo(ShapeType.ShapeType_Moon, points, relevance);
    }

    public static ShapeInfo beautifyMoonSixPoint(ShapeInfo shape) {
        PointFVector points = shape.getRecognizedPoints();
        // Repeats the checks because this method is public and can be called without going through
        // `beautifyMoon`.
        if (shape.getShapeType() != ShapeType.ShapeType_Moon || points.size() != 6) {
            throw new IllegalArgumentException();
        }
        int relevance = shape.getRelevance();
        PointF start = points.get(0);
        PointF point1 = points.get(1);
        PointF anchor2P = points.get(2);
        PointF point2 = points.get(3);
        PointF anchorP = new PointF((start.getX() + anchor2P.getX()) / 2.0f, (start.getY() + anchor2P.getY()) / 2.0f);
        // Squared distances are enough to compare which point lies farther from `anchorP`, so no
        // square root is taken.
        float d1 = ((point1.getX() - anchorP.getX()) * (point1.getX() - anchorP.getX())) + ((point1.getY() - anchorP.getY()) * (point1.getY() - anchorP.getY()));
        float d2 = ((point2.getX() - anchorP.getX()) * (point2.getX() - anchorP.getX())) + ((point2.getY() - anchorP.getY()) * (point2.getY() - anchorP.getY()));
        int anchorPIndex = 1;
        int centerPIndex;
        // point1 ends up as the point farther from the anchor, point2 as the nearer one
        if (d1 < d2) {
            centerPIndex = 4;
            PointF farther = point2;
            point2 = point1;
            point1 = farther;
        }
        else {
            anchorPIndex = 3;
            centerPIndex = 5;
        }
        // Midpoint of `anchorP` and the farther point, written over the nearer point's slot.
        points.set(anchorPIndex, new PointF((anchorP.getX() + point1.getX()) / 2.0f, (anchorP.getY() + point1.getY()) / 2.0f));
        // The circle passes through the start point, point 2 and the nearer point.
        points.set(centerPIndex, getCircleCenter(start, anchor2P, point2));
        return new ShapeInfo(ShapeType.ShapeType_Moon, points, relevance);
    }

    /**
     * Computes the circumcenter of three points with the closed-form determinant formula. For
     * (0,0),(4,0),(2,1): d=-8, x=-16/-8=2 and y=12/-8=-1.5. Collinear points make d zero, so the
     * float division yields infinity or NaN rather than an exception.
     */
    public static PointF getCircleCenter(PointF p1, PointF p2, PointF p3) {
        float x12 = p1.getX() - p2.getX();
        float x23 = p2.getX() - p3.getX();
        float x31 = p3.getX() - p1.getX();
        float y12 = p1.getY() - p2.getY();
        float y23 = p2.getY() - p3.getY();
        float y31 = p3.getY() - p1.getY();
        float sq1 = (p1.getX() * p1.getX()) + (p1.getY() * p1.getY());
        float sq2 = (p2.getX() * p2.getX()) + (p2.getY() * p2.getY());
        float sq3 = (p3.getX() * p3.getX()) + (p3.getY() * p3.getY());
        // `d` is twice the signed cross product of p1→p2 and p1→p3; its sign follows the order of
        // the points.
        float d = ((x12 * y31) - (y12 * x31)) * 2.0f;
        return new PointF((-(((sq1 * y23) + (sq2 * y31)) + (sq3 * y12))) / d, (((sq1 * x23) + (sq2 * x31)) + (sq3 * x12)) / d);
    }
}
