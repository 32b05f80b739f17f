// Stand-in for com.samsung.android.sdk.pen.engine.SpenToolTip (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SpenToolTip {
    public SpenToolTip(Context context) {
    }

    public void close() {
    }

    public Drawable getDrawableEraserImage(float size) {
        return null;
    }

    public Drawable getDrawableHoverImage() {
        return null;
    }

    public Drawable getDrawableImage(String name, int color, float size) {
        return null;
    }

    public Drawable getDrawableRemoverImage(int type) {
        return null;
    }
}
