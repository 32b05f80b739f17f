// Stand-in for com.samsung.android.sdk.pen.document.shapeeffect.SpenFillEffectBase (pen fill effect base; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document.shapeeffect;

public class SpenFillEffectBase {
    protected SpenFillEffectBase(int type) {
    }
}
