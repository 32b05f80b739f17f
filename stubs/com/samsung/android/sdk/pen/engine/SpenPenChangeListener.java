// Stand-in for com.samsung.android.sdk.pen.engine.SpenPenChangeListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

public interface SpenPenChangeListener {
    void onChanged(SpenSettingPenInfo info);
}
