package com.samsung.android.sdk.pen.document.textspan;

/**
 * A class that defines underline span properties. <br>
 * This class is a subclass of {@link com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase}.
 */
public final class SpenUnderlineSpan extends SpenTextSpanBase {

    /**
     * Underline defaults to true, so a span made with the no-argument constructor turns underline
     * on.
     */
    public boolean mUnderline = true;

    /**
     * @hide
     */
    public SpenUnderlineSpan() {
        super(7);
    }

    /**
     * @hide
     */
    public SpenUnderlineSpan(int bullet, int start, int length, boolean underline) {
        // 7 is the underline type code handed to the base along with the bullet and range.
        super(7, bullet, start, length);
        mUnderline = underline;
    }

    /**
     * Checks if underline style is enabled.
     *
     * @return {@code true} if underline style is enabled,
     * {@code false} otherwise
     */
    public boolean isUnderlineStyleEnabled() {
        return mUnderline;
    }

    /**
     * Specifies whether to enable underline style.
     *
     * @param enable Set {@code true} to enable underline style,
     * {@code false} otherwise
     */
    public void setUnderlineStyleEnabled(boolean enable) {
        mUnderline = enable;
    }
}
