// Stand-in for com.samsung.android.sdk.pen.engine.SpenRemoverChangeListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;

public interface SpenRemoverChangeListener {
    void onChanged(SpenSettingRemoverInfo info);
}
