/*
 * Holds one color name, given to the constructor.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

public class LcdFillColor {

    public String name;

    public LcdFillColor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
