// Stand-in for com.samsung.android.sdk.pen.engine.SpenZoomListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

public interface SpenZoomListener {
    void onZoom(float x, float y, float ratio);
}
