// Stand-in for com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface (pen SDK setting view; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public interface SpenSettingViewRemoverInterface {
    SpenSettingRemoverInfo getRemoverSettingInfo();
    void setRemoverSettingInfo(SpenSettingRemoverInfo info);
}
