// Stand-in for com.samsung.android.sdk.pen.document.textspan.SpenTextParagraphBase (pen text paragraph base; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document.textspan;

public class SpenTextParagraphBase {
    protected SpenTextParagraphBase(int type) {
    }

    protected SpenTextParagraphBase(int type, int start, int end) {
    }

    public void setPosition(int start, int end) {
    }
}
