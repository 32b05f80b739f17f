package com.samsung.android.sdk.pen.document.textspan;

/**
 * A class that defines an input typeface. <br>
 * This class is a subclass of {@link com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase}.
 */
public final class SpenFontNameSpan extends SpenTextSpanBase {

    /**
     * Starts as an empty string rather than null, but the setter and constructor store whatever is
     * passed, including null.
     */
    public String mName = "";

    /**
     * @hide
     */
    public SpenFontNameSpan() {
        super(4);
    }

    /**
     * @hide
     */
    public SpenFontNameSpan(int bullet, int start, int length, String name) {
        // 4 is the font-name type code given to the base; the name is stored without any check.
        super(4, bullet, start, length);
        mName = name;
    }

    /**
     * Gets the name of the current font.
     *
     * @return Font name
     */
    public String getName() {
        return mName;
    }

    /**
     * Sets the name of the font to apply.
     *
     * @param name Font name
     */
    public void setName(String name) {
        mName = name;
    }
}
