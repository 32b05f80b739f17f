package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Defines the possible positions of the power button
 */

public enum  PowerButtonPosition {
    /**
     * Names the side and end of the device where the power button sits.
     */
    BOTTOM, LEFT_TOP, RIGHT_TOP, LEFT_SIDE_TOP, LEFT_SIDE_BOTTOM, RIGHT_SIDE_TOP, RIGHT_SIDE_BOTTOM, BACK
}
