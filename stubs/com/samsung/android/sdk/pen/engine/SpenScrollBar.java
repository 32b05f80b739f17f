// Stand-in for com.samsung.android.sdk.pen.engine.SpenScrollBar (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class SpenScrollBar extends View {
    public SpenScrollBar(Context context) {
        super(context);
    }

    public void close() {
    }

    public void enableHorizontalScroll(boolean enable) {
    }

    public void enableScroll(boolean enable) {
    }

    public void enableVerticalScroll(boolean enable) {
    }

    public boolean isHorizontalScroll() {
        return false;
    }

    public boolean isScroll() {
        return false;
    }

    public boolean isVerticalScroll() {
        return false;
    }

    public void onTouch(MotionEvent event) {
    }

    public void setDeltaValue(float a, float b, float c, float d, int e, int f) {
    }

    public void setScreenInfo(int a, int b, int c, int d) {
    }

    public void setScreenSize(int width, int height) {
    }

    public void setToolTypeAction(int toolType, int action) {
    }
}
