// Stand-in for com.samsung.android.sdk.pen.document.SpenObjectImage (pen document model image; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

public class SpenObjectImage extends SpenObjectBase {
    public SpenObjectImage() {
    }

    public SpenObjectImage(boolean isTemplateObject) {
    }

    public void setImage(String path) {
    }
}
