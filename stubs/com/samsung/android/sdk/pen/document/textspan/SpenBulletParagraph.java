// Stand-in for com.samsung.android.sdk.pen.document.textspan.SpenBulletParagraph (pen text paragraph; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document.textspan;

public class SpenBulletParagraph extends SpenTextParagraphBase {
    public SpenBulletParagraph() {
        super(0);
    }

    public void setBulletType(String type) {
    }
}
