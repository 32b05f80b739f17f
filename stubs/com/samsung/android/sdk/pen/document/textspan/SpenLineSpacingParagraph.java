// Stand-in for com.samsung.android.sdk.pen.document.textspan.SpenLineSpacingParagraph (pen text paragraph; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document.textspan;

public class SpenLineSpacingParagraph extends SpenTextParagraphBase {
    public SpenLineSpacingParagraph() {
        super(0);
    }

    public void setLineSpacing(float spacing) {
    }

    public void setLineSpacingType(String type) {
    }
}
