// Stand-in for com.samsung.android.sdk.pen.engine.SpenTouchListener (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;
import android.view.View;

public interface SpenTouchListener {
    boolean onTouch(View view, MotionEvent event);
}
