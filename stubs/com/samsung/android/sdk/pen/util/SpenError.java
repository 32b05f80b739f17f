// Stand-in for com.samsung.android.sdk.pen.util.SpenError, the pen SDK's error codes (vendor SDK, not
// obtainable). The pen engine reports its failures through these two calls: the last native error
// (none here, as no native engine runs) and an unchecked exception carrying an error code.
package com.samsung.android.sdk.pen.util;

public class SpenError {
    public static void ThrowUncheckedException(int error) {
        ThrowUncheckedException(error, null);
    }

    public static void ThrowUncheckedException(int error, String message) {
        throw new IllegalStateException("Pen SDK error " + error + (message == null ? "" : ": " + message));
    }

    public static int getError() {
        return 0;
    }
}
