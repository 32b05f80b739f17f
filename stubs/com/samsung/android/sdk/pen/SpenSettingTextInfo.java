// Stand-in for com.samsung.android.sdk.pen.SpenSettingTextInfo (pen SDK setting values; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public class SpenSettingTextInfo {
    public int align;

    public String bulletType;

    public int color;

    public int direction;

    public String font;

    public boolean isRTLmode;

    public int lineIndent;

    public float lineSpacing;

    public String lineSpacingType;

    public float size;

    public int style;
}
