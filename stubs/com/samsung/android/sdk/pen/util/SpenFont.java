// Stand-in for com.samsung.android.sdk.pen.util.SpenFont (pen SDK fonts; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.util;

import android.graphics.Typeface;

public class SpenFont {
    public static Typeface getTypeFace(int index) {
        return null;
    }
}
