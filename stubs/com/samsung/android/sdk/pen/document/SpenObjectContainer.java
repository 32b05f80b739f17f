// Stand-in for com.samsung.android.sdk.pen.document.SpenObjectContainer (pen document model container; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

import java.util.ArrayList;

public class SpenObjectContainer extends SpenObjectBase {
    public SpenObjectContainer() {
    }

    public SpenObjectContainer(boolean isTemplateObject) {
    }

    public SpenObjectContainer(ArrayList<SpenObjectBase> objects) {
    }

    public void appendObject(SpenObjectBase object) {
    }

    public SpenObjectBase getObject(int index) {
        return null;
    }

    public ArrayList<SpenObjectBase> getObjectList() {
        return null;
    }

    public void setRotatable(boolean rotatable) {
    }
}
