// Stand-in for com.samsung.android.spr.drawable.SprDrawable (Samsung framework drawable; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.spr.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;

public class SprDrawable {
    public static SprDrawable createFromResourceStream(Resources resources, int id) {
        return null;
    }

    public void draw(Canvas canvas) {
    }

    public int getIntrinsicHeight() {
        return 0;
    }

    public int getIntrinsicWidth() {
        return 0;
    }

    public void setBounds(int left, int top, int right, int bottom) {
    }
}
