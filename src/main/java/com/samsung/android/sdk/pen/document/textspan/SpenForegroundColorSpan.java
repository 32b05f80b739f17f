package com.samsung.android.sdk.pen.document.textspan;

import android.graphics.Color;

/**
 * A class that defines the color of text. <br>
 * This class is a subclass of {@link com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase}.
 */
public final class SpenForegroundColorSpan extends SpenTextSpanBase {

    /**
     * Defaults to opaque black; any int is accepted, including ones with alpha bits.
     */
    public int mColor = Color.BLACK;

    /**
     * @hide
     */
    public SpenForegroundColorSpan() {
        // 1 is the type code for foreground colour spans passed to the base.
        super(1);
    }

    /**
     * @hide
     */
    public SpenForegroundColorSpan(int bullet, int start, int length, int color) {
        super(1, bullet, start, length);
        mColor = color;
    }

    /**
     * Gets the color of the text.
     *
     * @return Color as an Integer containing RGB information
     */
    public int getColor() {
        return mColor;
    }

    /**
     * Sets the color of the text.
     *
     * @param color Color as an Integer containing RGB information.
     */
    public void setColor(int color) {
        mColor = color;
    }
}
