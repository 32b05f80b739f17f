// Stand-in for com.stericson.RootTools.RootTools of the RootTools library (JitPack only; not in
// the build's Maven repository). Only isRootAvailable() and closeAllShells() are called
// (tests/RootCheckTest).
package com.stericson.RootTools;

import java.io.File;
import java.io.IOException;

/**
 * Root detection: root counts as available when an su binary is found in one of the places the
 * device keeps it, on the device's file system: this machine's, or the folder named by the system
 * property stand-in.device-root (a test's device). No shells are opened, so there is none to close.
 */
public class RootTools {

    /**
     * Where the device keeps su.
     */
    public static final String[] SU_LOCATIONS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/",
            "/su/bin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/",
            "/data/local/"
    };

    /**
     * @return true if an su binary exists in one of the su locations
     */
    public static boolean isRootAvailable() {
        String deviceRoot = System.getProperty("stand-in.device-root", "");
        for (String location : SU_LOCATIONS) {
            if (new File(deviceRoot + location + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the shells opened by RootTools; this stand-in opens none.
     */
    public static void closeAllShells() throws IOException {
    }
}
