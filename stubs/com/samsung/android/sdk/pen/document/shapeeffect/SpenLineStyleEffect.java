// Stand-in for com.samsung.android.sdk.pen.document.shapeeffect.SpenLineStyleEffect (pen line style effect; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document.shapeeffect;

public class SpenLineStyleEffect {
    public SpenLineStyleEffect() {
    }

    public float getWidth() {
        return 0;
    }
}
