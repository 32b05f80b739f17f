// Stand-in for com.samsung.android.sdk.pen.engine.SpenShapeStrokeConverter (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import java.util.ArrayList;

public class SpenShapeStrokeConverter {
    public static ArrayList<SpenObjectStroke> Convert(SpenObjectBase object) {
        return null;
    }
}
