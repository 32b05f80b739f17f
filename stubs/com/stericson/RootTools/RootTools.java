// Stand-in for com.stericson.RootTools.RootTools of the RootTools library (JitPack only; not in
// the build's Maven repository). Only isRootAvailable() and closeAllShells() are called
// (tests/RootCheckTest).
package com.stericson.RootTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Root detection: root counts as available when an su binary is found in a PATH directory or in
 * one of the usual su locations. No shells are opened, so there is none to close.
 */
public class RootTools {

    /**
     * Usual su locations, checked in addition to the PATH directories.
     */
    public static final String[] SU_LOCATIONS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/",
            "/su/bin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/",
            "/data/local/"
    };

    /**
     * @return true if an su binary exists in a PATH directory or a usual su location
     */
    public static boolean isRootAvailable() {
        List<String> directories = new ArrayList<String>();
        String path = System.getenv("PATH");
        if (path != null) {
            for (String directory : path.split(":")) {
                if (!directory.isEmpty()) {
                    directories.add(directory.endsWith("/") ? directory : directory + "/");
                }
            }
        }
        for (String location : SU_LOCATIONS) {
            if (!directories.contains(location)) {
                directories.add(location);
            }
        }
        for (String directory : directories) {
            if (new File(directory + "su").exists()) {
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
