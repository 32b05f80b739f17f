// Stand-in for com.samsung.android.sdk.pen.SpenSettingViewInterface (pen SDK setting view; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public interface SpenSettingViewInterface {
    void closeControl();
    int getToolTypeAction(int toolType);
    void setToolTypeAction(int toolType, int action);
}
