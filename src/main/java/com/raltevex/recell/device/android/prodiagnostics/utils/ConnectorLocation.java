package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Specifies location of connector on device
 */

public enum ConnectorLocation {
    /**
     * Values are declared in this order and their ordinals follow it.
     */
    BOTTOM,
    TOP,
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM;
}
