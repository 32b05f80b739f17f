// Stand-in for com.samsung.android.sdk.pen.engine.SpenControlContainer (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

public class SpenControlContainer extends SpenControlBase {
    public SpenControlContainer(Context context, SpenPageDoc pageDoc) {
        super(context, pageDoc);
    }

    public void setObject(SpenObjectContainer object) {
    }
}
