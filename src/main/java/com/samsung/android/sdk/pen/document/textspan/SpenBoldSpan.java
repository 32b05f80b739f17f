package com.samsung.android.sdk.pen.document.textspan;

/**
 * A class that defines bold span properties. <br>
 * This class is a subclass of {@link com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase}.
 */
public final class SpenBoldSpan extends SpenTextSpanBase {

    /**
     * Bold defaults to true, so a span made with the no-argument constructor turns bold on.
     */
    public boolean mBold = true;

    /**
     * @hide
     */
    public SpenBoldSpan() {
        // 5 is the type code passed to the base for bold spans; italic uses 6 and underline 7, so
        // these codes must stay distinct.
        super(5);
    }

    /**
     * @hide
     */
    public SpenBoldSpan(int bullet, int start, int length, boolean bold) {
        super(5, bullet, start, length);
        mBold = bold;
    }

    /**
     * Checks if bold style is enabled.
     *
     * @return {@code true} if bold style is enabled, {@code false} otherwise
     */
    public boolean isBoldStyleEnabled() {
        return mBold;
    }

    /**
     * Sets whether to enable bold style.
     *
     * @param enable Set {@code true} if you want to enable bold style, {@code false} otherwise
     */
    public void setBoldStyleEnabled(boolean enable) {
        mBold = enable;
    }
}
