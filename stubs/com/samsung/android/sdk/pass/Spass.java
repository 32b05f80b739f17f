// Stand-in for com.samsung.android.sdk.pass.Spass, the Samsung Pass (fingerprint) SDK entry point
// (vendor SDK and framework service; not obtainable). A device without the Pass service:
// initialize() refuses a non-Samsung device, and the fingerprint feature is not reported.
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.os.Build;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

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
