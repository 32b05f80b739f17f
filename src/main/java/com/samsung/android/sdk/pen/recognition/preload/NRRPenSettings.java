/*
 * Immutable-by-convention holder for a pen name, size and color copied from a source stroke, which
 * the stroke builders use to style the strokes they generate.
 */
package com.samsung.android.sdk.pen.recognition.preload;

public class NRRPenSettings {
    public int mColor;
    public String mPenName;
    public float mPenSize;

    public NRRPenSettings(String penName, float penSize, int color) {
        this.mPenName = penName;
        this.mPenSize = penSize;
        this.mColor = color;
    }

    public String getPenName() {
        return this.mPenName;
    }

    public float getPenSize() {
        return this.mPenSize;
    }

    public int getColor() {
        return this.mColor;
    }
}
