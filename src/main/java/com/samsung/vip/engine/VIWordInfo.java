/*
 * Holds one word's point array, its point count and its bounding rectangle.
 */
package com.samsung.vip.engine;

import android.graphics.Rect;

public class VIWordInfo {
    public int[] pointData;
    public int pointNum;
    public Rect wordRect;

    public int[] getPointData() {
        return this.pointData;
    }

    public int getPointNum() {
        return this.pointNum;
    }

    public Rect getWordRect() {
        return this.wordRect;
    }

    /**
     * Stores the array reference itself; the count is not checked against its length.
     */
    public void setPointData(int[] _pointData, int _pointNum) {
        this.pointData = _pointData;
        this.pointNum = _pointNum;
    }

    public void setWordRect(Rect _wordRect) {
        // Copies coordinates into the existing Rect rather than keeping the caller's object.
        this.wordRect.set(_wordRect);
    }

    public VIWordInfo() {
        this.wordRect = new Rect(0, 0, 0, 0);
        this.pointNum = 0;
        this.pointData = null;
    }
}
