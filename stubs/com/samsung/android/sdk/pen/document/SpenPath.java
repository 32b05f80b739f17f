// Stand-in for com.samsung.android.sdk.pen.document.SpenPath (pen document path; vendor SDK, not obtainable).
// Only the members the project calls or overrides.
package com.samsung.android.sdk.pen.document;

import android.graphics.Path;

public class SpenPath {
    public SpenPath() {
    }

    public Path copyToAndroidPath() {
        return new Path();
    }
}
