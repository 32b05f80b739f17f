// Stand-in for com.samsung.android.sdk.pen.engine.SpenEraserChangeListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;

public interface SpenEraserChangeListener {
    void onChanged(SpenSettingEraserInfo info);
}
