// Stand-in for com.samsung.android.sdk.pen.SpenSettingPenInfo (pen SDK setting values; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public class SpenSettingPenInfo {
    public String advancedSetting;

    public int color;

    public boolean isCurvable;

    public String name;

    public float size;
}
