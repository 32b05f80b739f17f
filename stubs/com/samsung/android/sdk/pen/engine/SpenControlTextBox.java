// Stand-in for com.samsung.android.sdk.pen.engine.SpenControlTextBox (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

public class SpenControlTextBox extends SpenControlBase {
    public SpenControlTextBox(Context context, SpenPageDoc pageDoc) {
        super(context, pageDoc);
    }

    public void setActionListener(SpenTextBoxInterface.ActionListener listener) {
    }

    public void setDisableDoubleTapTextSelection(boolean disable) {
    }

    public void setObject(SpenObjectTextBox object) {
    }

    public void setShowSoftInputEnable(boolean enable) {
    }
}
