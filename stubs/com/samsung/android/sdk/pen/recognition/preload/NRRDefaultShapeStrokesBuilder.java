// Stand-in for com.samsung.android.sdk.pen.recognition.preload.NRRDefaultShapeStrokesBuilder (shape-to-stroke builder of the pen recognition plug-in; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.recognition.preload;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.recognitionengine.ShapeInfo;

public class NRRDefaultShapeStrokesBuilder {
    public NRRDefaultShapeStrokesBuilder(NRRPenSettings settings, ShapeInfo shapeInfo) {
    }

    public SpenObjectBase buildLayoutObject() {
        return null;
    }

    public SpenObjectBase buildLayoutObject(int a, boolean b) {
        return null;
    }
}
