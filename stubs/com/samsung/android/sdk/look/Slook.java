// Stand-in for com.samsung.android.sdk.look.Slook, the Samsung Look SDK entry point (edge screen /
// cocktail bar; vendor SDK and framework service, not obtainable). A device without the Look service:
// initialize() refuses a non-Samsung device, and no feature is reported, since the edge-screen
// service this SDK talks to is not there.
package com.samsung.android.sdk.look;

import android.content.Context;
import android.os.Build;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

public class Slook {
    public static final int COCKTAIL_BAR = 6;

    private Context context;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException(Build.BRAND + " is not supported.", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
        this.context = context;
    }

    public boolean isFeatureEnabled(int type) {
        if (context == null) {
            throw new IllegalStateException("initialize() is not called");
        }
        return false;
    }
}
