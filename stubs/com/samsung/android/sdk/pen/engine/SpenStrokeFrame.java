// Stand-in for com.samsung.android.sdk.pen.engine.SpenStrokeFrame (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;

public class SpenStrokeFrame {
    public SpenObjectBase cancel() {
        return null;
    }

    public void retake(Activity activity, Bitmap a, Bitmap b, int c, int d, int e, SpenObjectContainer container, SpenStrokeFrameListener listener, PointF f, float g, PointF h, ViewGroup parent) {
    }

    public void take(Activity activity, Bitmap a, Bitmap b, int c, int d, int e, SpenObjectContainer container, SpenStrokeFrameListener listener, PointF f, float g, PointF h, ViewGroup parent) {
    }
}
