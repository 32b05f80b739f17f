// Stand-in for com.samsung.android.sdk.pen.engine.SpenHoverListener, the pen SDK's hover callback
// (vendor SDK; not obtainable).
package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;
import android.view.View;

public interface SpenHoverListener {
    boolean onHover(View view, MotionEvent event);
}
