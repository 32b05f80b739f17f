// Stand-in for com.samsung.android.sdk.pen.util.SpenUtilTypedArray (pen SDK resource arrays; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.util;

import android.content.Context;

public class SpenUtilTypedArray {
    public SpenUtilTypedArray(Context context) {
    }

    public void setColorArray(int[] colors, String name) {
    }

    public void setStringArray(String[] strings, String name) {
    }
}
