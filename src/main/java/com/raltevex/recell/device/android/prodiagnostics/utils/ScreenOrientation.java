package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Defines the possible orientations for a device screen
 */

public enum ScreenOrientation {
    /**
     * Only the two portrait orientations are tracked.
     */
    PORTRAIT_NORMAL, PORTRAIT_UPSIDE_DOWN
}
