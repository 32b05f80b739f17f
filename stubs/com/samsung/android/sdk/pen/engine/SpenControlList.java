// Stand-in for com.samsung.android.sdk.pen.engine.SpenControlList (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import java.util.ArrayList;

public class SpenControlList extends SpenControlBase {
    public SpenControlList(Context context, SpenPageDoc pageDoc) {
        super(context, pageDoc);
    }

    public void setObject(ArrayList<SpenObjectBase> object) {
    }
}
