// Stand-in for com.samsung.android.sdk.SsdkUnsupportedException, the checked exception the Samsung
// SDKs (Pen, Look, Pass, Gesture, Sensor Extension) throw from initialize() on a device they do not
// serve (vendor SDK; not obtainable). Only the members the project calls.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    /** The device is not a Samsung device. */
    public static final int VENDOR_NOT_SUPPORTED = 0;
    /** A Samsung device without the feature. */
    public static final int DEVICE_NOT_SUPPORTED = 1;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
    }
}
