// Stand-in for com.samsung.android.sdk.pen.SpenSettingEraserInfo (pen SDK setting values; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public class SpenSettingEraserInfo {
    public float size;
}
