// Stand-in for com.samsung.android.sdk.pen.engine.SpenShapeRecognitionHandler (pen engine (Java part of the Pen SDK); vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import java.util.ArrayList;

public class SpenShapeRecognitionHandler {
    public SpenShapeRecognitionHandler(Context context, int a) {
    }

    public ArrayList<SpenObjectBase> processRecognition(ArrayList<SpenObjectStroke> strokes) {
        return null;
    }

    public void setPPI(float ppi) {
    }
}
