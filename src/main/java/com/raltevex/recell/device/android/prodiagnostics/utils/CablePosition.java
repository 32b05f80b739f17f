package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Specifies the cable position
 */

public enum CablePosition {
    /**
     * Values are declared in this order and their ordinals follow it.
     */
    BOTTOM,
    TOP,
    RIGHT_SIDE,
    LEFT_SIDE;
}
