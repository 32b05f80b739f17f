// Stand-in for com.samsung.android.sdk.pen.SpenSettingViewEraserInterface (pen SDK setting view; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public interface SpenSettingViewEraserInterface {
    SpenSettingEraserInfo getEraserSettingInfo();
    void setEraserSettingInfo(SpenSettingEraserInfo info);
}
