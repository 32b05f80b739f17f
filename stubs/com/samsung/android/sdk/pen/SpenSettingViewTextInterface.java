// Stand-in for com.samsung.android.sdk.pen.SpenSettingViewTextInterface (pen SDK setting view; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public interface SpenSettingViewTextInterface {
    SpenSettingTextInfo getTextSettingInfo();
    void setTextSettingInfo(SpenSettingTextInfo info);
}
