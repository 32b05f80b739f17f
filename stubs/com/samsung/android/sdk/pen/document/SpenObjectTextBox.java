// Stand-in for com.samsung.android.sdk.pen.document.SpenObjectTextBox (pen document model text box; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

public class SpenObjectTextBox extends SpenObjectShape {
    public SpenObjectTextBox(String text) {
    }

    public SpenObjectTextBox(boolean isTemplateObject) {
    }

    public int getAutoFitOption() {
        return 0;
    }

    public void setAutoFitOption(int option) {
    }
}
