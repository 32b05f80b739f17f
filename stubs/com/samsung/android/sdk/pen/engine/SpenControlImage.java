// Stand-in for com.samsung.android.sdk.pen.engine.SpenControlImage (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

public class SpenControlImage extends SpenControlBase {
    public SpenControlImage(Context context, SpenPageDoc pageDoc) {
        super(context, pageDoc);
    }

    public void setObject(SpenObjectImage object) {
    }
}
