package com.samsung.android.sdk.pen.document.textspan;

/**
 * A class that defines italic span properties. <br>
 * This class is a subclass of {@link com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase}.
 */
public final class SpenItalicSpan extends SpenTextSpanBase {

    /**
     * Italic defaults to true, so a span made with the no-argument constructor turns italic on.
     */
    public boolean mItalic = true;

    /**
     * @hide
     */
    public SpenItalicSpan() {
        super(6);
    }

    /**
     * @hide
     */
    public SpenItalicSpan(int bullet, int start, int length, boolean italic) {
        // 6 is the italic type code handed to the base along with the bullet and range.
        super(6, bullet, start, length);
        mItalic = italic;
    }

    /**
     * Check if italic style is enabled.
     *
     * @return {@code true} if italic style is enabled, {@code false} otherwise
     */
    public boolean isItalicStyleEnabled() {
        return mItalic;
    }

    /**
     * Specifies whether to enable italic style.
     *
     * @param enable Set {@code true} to enable italic style, {@code false} otherwise
     */
    public void setItalicStyleEnabled(boolean enable) {
        mItalic = enable;
    }
}
