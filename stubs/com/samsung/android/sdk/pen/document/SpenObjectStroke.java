// Stand-in for com.samsung.android.sdk.pen.document.SpenObjectStroke (pen document model stroke; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;

public class SpenObjectStroke extends SpenObjectBase {
    public SpenObjectStroke() {
    }

    public SpenObjectStroke(String penName) {
    }

    public SpenObjectStroke(boolean isTemplateObject) {
    }

    public SpenObjectStroke(String penName, PointF[] points, float[] pressures, int[] timestamps) {
    }

    public void addPoint(PointF point, float pressure, int timestamp) {
    }

    /**
     * setColor and setPoints store nothing in this stub, so getColor gives 0 and getPoints null;
     * the Pen SDK returns the values set.
     */
    public int getColor() {
        return 0;
    }

    public float[] getOrientations() {
        return null;
    }

    public String getPenName() {
        return null;
    }

    public float getPenSize() {
        return 0;
    }

    public PointF[] getPoints() {
        return null;
    }

    public float[] getPressures() {
        return null;
    }

    public float[] getTilts() {
        return null;
    }

    public int[] getTimeStamps() {
        return null;
    }

    public void setColor(int color) {
    }

    public void setCurveEnabled(boolean curvable) {
    }

    public void setPenName(String name) {
    }

    public void setPenSize(float size) {
    }

    public void setPoints(PointF[] points, float[] pressures, int[] timestamps) {
    }

    public void setToolType(int toolType) {
    }
}
