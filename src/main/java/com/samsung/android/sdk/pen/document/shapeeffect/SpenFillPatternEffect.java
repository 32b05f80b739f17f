package com.samsung.android.sdk.pen.document.shapeeffect;

/**
 * A class to implement the Pattern fill method.<br>
 * Constructor: {@link #SpenFillPatternEffect()}<br>
 * when applying this fill method to an object, the fill color consists of foreground and background colors.
 * {@link #setPattern(char[])} sets a pen pattern as an 8x8 array.
 * The foreground and background colors are applied to 1 and 0 in the pen pattern, respectively.
 *
 * <li>Default Foreground color: BLACK</li>
 * <li>Default Background color: TRANSPARENT</li>
 */
public class SpenFillPatternEffect extends SpenFillEffectBase {
    public int mForegroundColor;
    public int mBackgroundColor;
    public final char[] mPattern = new char[8];

    /**
     * This constructor creates a fill pattern object.
     */
    public SpenFillPatternEffect() {
        super(3);
        mForegroundColor = 0xff000000;
        mBackgroundColor = 0x00000000;
    }

    /**
     * This method returns the background color.
     *
     * @return Background color
     */
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * This method returns the foreground color.
     * 
     * @return Foreground color
     */
    public int getForegroundColor() {
        return mForegroundColor;
    }

    /**
     * This method returns a pen pattern.
     *
     * @return Pen pattern
     */
    public char[] getPattern() {
        return mPattern;
    }

    /**
     * This method sets the background color.
     *
     * @param color Background color to be set
     */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    /**
     * This method sets the foreground color.
     * 
     * @param color Foreground color to be set
     */
    public void setForegroundColor(int color) {
        mForegroundColor = color;
    }

    /**
     * This method sets a pen pattern.
     *
     * @param pattern Pen pattern to be set
     */
    public void setPattern(char[] pattern) {
        if (pattern.length != 8) {
            throw new IllegalArgumentException("Pattern length is not valid");
        } else {
            System.arraycopy(pattern, 0, mPattern, 0, 8);
        }
    }
}
