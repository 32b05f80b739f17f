// Stand-in for com.samsung.android.sdk.pen.engine.SpenControlListener (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import java.util.ArrayList;

public interface SpenControlListener {
    void onClosed(ArrayList<SpenObjectBase> objects);
    boolean onCreated(ArrayList<SpenObjectBase> objects, ArrayList<Rect> rects, ArrayList<SpenContextMenuItemInfo> menu, ArrayList<Integer> styles, int a, PointF point);
    void onMenuSelected(ArrayList<SpenObjectBase> objects, int itemId);
    void onObjectChanged(ArrayList<SpenObjectBase> objects);
    void onRectChanged(RectF rect, SpenObjectBase object);
    void onRotationChanged(float angle, SpenObjectBase object);
}
