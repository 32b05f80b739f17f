// Stand-in for com.samsung.android.sdk.pen.SpenSettingViewPenInterface (pen SDK setting view; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen;

public interface SpenSettingViewPenInterface {
    SpenSettingPenInfo getPenSettingInfo();
    void setPenSettingInfo(SpenSettingPenInfo info);

    interface SpenBackgroundColorChangeListener {
        void onChanged(boolean changed);
    }
}
