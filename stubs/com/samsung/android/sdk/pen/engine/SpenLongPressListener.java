// Stand-in for com.samsung.android.sdk.pen.engine.SpenLongPressListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;

public interface SpenLongPressListener {
    void onLongPressed(MotionEvent event);
}
