// Stand-in for com.samsung.android.sdk.pen.engine.SpenReplayListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

public interface SpenReplayListener {
}
