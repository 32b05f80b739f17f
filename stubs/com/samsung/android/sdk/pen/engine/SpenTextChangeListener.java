// Stand-in for com.samsung.android.sdk.pen.engine.SpenTextChangeListener (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;

public interface SpenTextChangeListener {
    void onChanged(SpenSettingTextInfo info, int state);
    void onFocusChanged(boolean gainFocus);
    void onMoreButtonDown(SpenObjectTextBox object);
    boolean onSelectionChanged(int start, int end);
}
