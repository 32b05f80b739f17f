// Stand-in for com.samsung.android.sdk.pen.engine.SpenFlickListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

public interface SpenFlickListener {
    boolean onFlick(int direction);
}
