// Stand-in for com.samsung.android.sdk.SsdkVendorCheck, the Samsung SDKs' vendor check (vendor SDK;
// not obtainable). Answers from the device's build properties.
package com.samsung.android.sdk;

import android.os.Build;

public class SsdkVendorCheck {
    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.BRAND);
    }
}
