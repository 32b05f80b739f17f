// Stand-in for com.samsung.android.sdk.pen.engine.R (the pen SDK package resources; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

public final class R {
    public static final class id {
        public static final int spenImeButton = 0;
    }
}
