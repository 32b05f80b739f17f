package com.samsung.android.sdk.pen.document.textspan;

import com.samsung.android.sdk.pen.util.SpenError;

/**
 * A class that defines the size of text to input. <br>
 * This class is a subclass of {@link com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase}.
 */
public final class SpenFontSizeSpan extends SpenTextSpanBase {

    /**
     * Zero is the default and is accepted by the setter; only negative sizes are rejected.
     */
    public float mSize = 0;

    /**
     * @hide
     */
    public SpenFontSizeSpan() {
        super(3);
    }

    /**
     * @hide
     */
    public SpenFontSizeSpan(int bullet, int start, int length, float size) {
        super(3, bullet, start, length);
        // NaN passes this check, since every comparison with NaN is false.
        if (size < 0) {
            SpenError.ThrowUncheckedException(3);
        }
        mSize = size;
    }

    /**
     * Gets the current size of the input text.
     *
     * @return Font size
     */
    public float getSize() {
        return mSize;
    }

    /**
     * Sets the size of the input text.
     *
     * @param size Font size
     */
    public void setSize(float size) {
        // A negative size throws and keeps the old size.
        if (size < 0) {
            SpenError.ThrowUncheckedException(3);
        }
        mSize = size;
    }
}
