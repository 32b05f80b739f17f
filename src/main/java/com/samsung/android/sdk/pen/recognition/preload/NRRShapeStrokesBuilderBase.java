/*
 * Base class for the shape stroke builders. It holds the pen settings and recognized shape that
 * subclasses read, and provides helpers that append engine points to a stroke and build a straight
 * line stroke styled from the pen settings.
 */
package com.samsung.android.sdk.pen.recognition.preload;

import android.os.SystemClock;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.recognitionengine.PointF;
import com.samsung.recognitionengine.ShapeInfo;

public class NRRShapeStrokesBuilderBase {
    public NRRPenSettings mPenSettings;
    public ShapeInfo mShapeInfo;

    public NRRShapeStrokesBuilderBase(NRRPenSettings penSettings, ShapeInfo shapeInfo) {
        this.mPenSettings = penSettings;
        this.mShapeInfo = shapeInfo;
    }

    public void addPointToStroke(SpenObjectStroke stroke, PointF point) {
        // Every point gets pressure 1.0 and the current uptime in milliseconds, narrowed to `int`.
        stroke.addPoint(new android.graphics.PointF(point.getX(), point.getY()), 1.0f, (int) SystemClock.uptimeMillis());
    }

    public SpenObjectStroke createLineStroke(PointF start, PointF end) {
        SpenObjectStroke stoke = new SpenObjectStroke();
        stoke.setToolType(0);
        addPointToStroke(stoke, start);
        // The midpoint gives each line stroke exactly three points; for example, (0,0) to (4,2)
        // adds (2,1).
        addPointToStroke(stoke, new PointF((start.getX() + end.getX()) / 2.0f, (start.getY() + end.getY()) / 2.0f));
        addPointToStroke(stoke, end);
        setStrokeStyle(stoke);
        // Curve smoothing is disabled so the three points draw as a straight segment.
        stoke.setCurveEnabled(false);
        return stoke;
    }

    public void setStrokeStyle(SpenObjectStroke stroke) {
        stroke.setPenName(this.mPenSettings.getPenName());
        stroke.setPenSize(this.mPenSettings.getPenSize());
        stroke.setColor(this.mPenSettings.getColor());
    }
}
