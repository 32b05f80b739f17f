// Stand-in for com.samsung.android.sdk.pen.Spen, the Samsung Pen SDK entry point (vendor SDK whose
// initialize() loads the native pen engine; not obtainable). The engine itself is not here:
// initialize() refuses a non-Samsung device, and a Samsung device on which the pen SDK package is
// not installed.
package com.samsung.android.sdk.pen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

public class Spen {
    /** Whether the pen libraries are preloaded in the system image; not on this device. */
    public static final boolean IS_SPEN_PRELOAD_MODE = false;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException(Build.BRAND + " is not supported.", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
        try {
            context.getPackageManager().getPackageInfo(getSpenPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SsdkUnsupportedException("The pen SDK package is not installed.", SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
        }
    }

    /** The pen SDK's operating-system type; the platform build here. */
    public static int osType() {
        return 0;
    }

    /** The package holding the pen SDK's engine and resources. */
    public static String getSpenPackageName() {
        return "com.samsung.android.sdk.pen";
    }
}
