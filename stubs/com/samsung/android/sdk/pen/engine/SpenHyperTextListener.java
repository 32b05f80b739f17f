// Stand-in for com.samsung.android.sdk.pen.engine.SpenHyperTextListener (pen engine callback; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.document.SpenObjectTextBox;

public interface SpenHyperTextListener {
    void onSelected(String text, int type, SpenObjectTextBox object);
}
