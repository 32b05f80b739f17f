// Stand-in for com.samsung.android.sdk.pen.engine.SpenStrokeFrameListener (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.document.SpenObjectContainer;

public interface SpenStrokeFrameListener {
    void onCanceled(int state, SpenObjectContainer container);
    void onCompleted(int state, SpenObjectContainer container);
}
