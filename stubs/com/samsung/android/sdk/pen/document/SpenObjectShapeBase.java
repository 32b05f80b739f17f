// Stand-in for com.samsung.android.sdk.pen.document.SpenObjectShapeBase (pen document model shape base; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;
import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineStyleEffect;

public class SpenObjectShapeBase extends SpenObjectBase {
    protected SpenObjectShapeBase() {
    }

    protected SpenObjectShapeBase(int type) {
    }

    public void copy(SpenObjectBase source) {
    }

    public void getLineStyleEffect(SpenLineStyleEffect effect) {
    }

    public PointF getMagneticConnectionPoint(int index) {
        return null;
    }

    public int getMagneticConnectionPointCount() {
        return 0;
    }

    public int getResizeOption() {
        return 0;
    }

    public float getRotation() {
        return 0;
    }

    public boolean isMovable() {
        return false;
    }

    public boolean isOutOfViewEnabled() {
        return false;
    }

    public void setConnectionMode(int mode) {
    }
}
