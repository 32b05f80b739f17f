// Stand-in for com.samsung.android.sdk.pen.engine.SpenPageEffectHandler (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.graphics.Canvas;

public class SpenPageEffectHandler {
    public interface Listener {
        void onFinish();
        void onUpdate();
        void onUpdateCanvasLayer(Canvas canvas);
        void onUpdateCanvasLayer2(Canvas canvas);
    }
}
