package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

/**
 * A named device colour; the value is a colour string such as "#RRGGBB", as read by
 * Color.parseColor.
 */
public class DeviceColor {
    public String colorName;
    public String colorValue;

    /**
     * The colour string is not checked here; one Color.parseColor cannot read throws
     * IllegalArgumentException only when parsed.
     */
    public DeviceColor(String colorName, String colorValue) {
        this.colorName = colorName;
        this.colorValue = colorValue;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorValue() {
        return colorValue;
    }
}
