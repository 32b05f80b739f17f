package com.samsung.android.sdk.pen.document.textspan;

import com.samsung.android.sdk.pen.util.SpenError;

/**
 * A class that defines alignments for each paragraph. <br>
 * This class is a subclass of {@link com.samsung.android.sdk.pen.document.textspan.SpenTextParagraphBase}.
 */
public final class SpenAlignmentParagraph extends SpenTextParagraphBase {
    /**
     * Alignment value to align text to the left side
     */
    public static final int ALIGN_LEFT = 0;
    /**
     * Alignment value to align text to the right side
     */
    public static final int ALIGN_RIGHT = 1;
    /**
     * Alignment value to center text
     */
    public static final int ALIGN_CENTER = 2;
    /**
     * Alignment value to justify text
     */
    public static final int ALIGN_BOTH = 3;

    public int mAlign = 0;

    /**
     * @hide
     */
    public SpenAlignmentParagraph() {
        // The no-argument constructor leaves mAlign at ALIGN_LEFT; 3 is the type code this class
        // hands to the base, the same one the ranged constructor passes.
        super(3);
    }

    /**
     * @hide
     */
    public SpenAlignmentParagraph(int start, int end, int align) {
        super(3, start, end);
        // The base constructor has already run with the unchecked range, so an inverted range
        // throws only after super(3, start, end) returns; start == end is accepted.
        if (end < start) {
            SpenError.ThrowUncheckedException(3);
        }
        // Only 0 to 3 are accepted, so any new alignment constant must extend this check and the
        // one in setAlignment.
        if (align < ALIGN_LEFT || align > ALIGN_BOTH) {
            SpenError.ThrowUncheckedException(7);
        }
        mAlign = align;
    }

    /**
     * Gets the alignment type.
     *
     * @return Alignment type, which can be {@link #ALIGN_LEFT}, {@link #ALIGN_RIGHT},
     * {@link #ALIGN_CENTER}, or {@link #ALIGN_BOTH}
     */
    public int getAlignment() {
        return mAlign;
    }

    /**
     * Sets alignment type.
     *
     * @param align Set the alignment type
     */
    public void setAlignment(int align) {
        // Same range check as the constructor; a rejected value leaves the previous alignment in
        // place.
        if (align < ALIGN_LEFT || align > ALIGN_BOTH) {
            SpenError.ThrowUncheckedException(7);
        }
        mAlign = align;
    }
}
