// Stand-in for com.samsung.android.sdk.pen.document.SpenPageDoc (pen document page; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

import java.util.ArrayList;

public class SpenPageDoc {
    public void appendObject(SpenObjectContainer object) {
    }

    public void appendObjectList(ArrayList<SpenObjectBase> objects) {
    }

    public SpenObjectBase findTopObjectAtPosition(int typeFilter, float x, float y, float tolerance) {
        return null;
    }

    public int getBackgroundColor() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public SpenObjectTextBox getObjectByRuntimeHandle(int handle) {
        return null;
    }

    /**
     * appendObject stores nothing in this stub, so the count stays 0; a Pen SDK page counts each
     * object appended to it.
     */
    public int getObjectCount(boolean includeInvisible) {
        return 0;
    }

    public int getSelectedObjectCount() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public boolean hasBackgroundImage() {
        return false;
    }

    public boolean isObjectContained(SpenObjectBase object) {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public void removeObject(SpenObjectBase object) {
    }

    public void selectObject(SpenObjectBase object) {
    }

    public void selectObject(ArrayList<SpenObjectBase> objects) {
    }

    public static class HistoryUpdateInfo {
    }
}
