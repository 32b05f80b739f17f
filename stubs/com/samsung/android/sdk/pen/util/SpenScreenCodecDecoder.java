// Stand-in for com.samsung.android.sdk.pen.util.SpenScreenCodecDecoder (pen SDK image decoder (native); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import java.io.InputStream;

public class SpenScreenCodecDecoder {
    public static Bitmap decodeStream(InputStream stream) {
        return null;
    }

    public static Drawable getDrawable(Resources resources, int id) {
        return null;
    }
}
