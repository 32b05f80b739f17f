// Stand-in for com.samsung.android.sdk.pen.engine.SpenPageEffectManager (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SpenPageEffectManager {
    public SpenPageEffectManager(SpenPageEffectHandler.Listener listener) {
    }

    public void close() {
    }

    public void drawAnimation(Canvas canvas) {
    }

    public boolean isWorking() {
        return false;
    }

    public void saveScreenshot() {
    }

    public void setCanvasInformation(int a, int b, int c, int d) {
    }

    public void setPaint(Paint paint) {
    }

    public void setScreenResolution(int width, int height) {
    }

    public void setType(int type) {
    }

    public void startAnimation(int direction) {
    }
}
