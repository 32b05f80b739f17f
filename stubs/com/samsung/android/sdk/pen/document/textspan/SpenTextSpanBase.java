// Stand-in for com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase (pen text span base; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document.textspan;

public class SpenTextSpanBase {
    protected SpenTextSpanBase(int type) {
    }

    protected SpenTextSpanBase(int type, int start, int end, int expandFlag) {
    }

    public void setPosition(int start, int end) {
    }
}
