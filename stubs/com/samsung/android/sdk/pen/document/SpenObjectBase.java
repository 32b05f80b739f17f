// Stand-in for com.samsung.android.sdk.pen.document.SpenObjectBase (pen document model object; its state lives in the native model; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

import android.graphics.RectF;

public class SpenObjectBase {
    protected SpenObjectBase() {
    }

    protected SpenObjectBase(int type) {
    }

    public byte[] getExtraDataByteArray(String key) {
        return null;
    }

    public int getExtraDataInt(String key) {
        return 0;
    }

    public RectF getRect() {
        return null;
    }

    public int getRuntimeHandle() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public void setExtraDataInt(String key, int value) {
    }

    public void setExtraDataString(String key, String value) {
    }

    public void setMinSize(int width, int height) {
    }

    public void setRect(RectF rect, boolean regionOnly) {
    }

    public void setVisibility(boolean visible) {
    }

    public boolean isVisible() {
        return false;
    }
}
