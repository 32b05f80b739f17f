package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * This is a class used to simulate the presence/absence of the devices in the tests.
 */

public class Mock {

    /**
     * One shared instance that tests set, standing in for sensor and headset readings.
     */
    public static Mock singleton;

    public static Mock instance(){
        if (singleton == null)
            singleton = new Mock();
        return singleton;
    }

    public boolean proximity = false;
    public boolean headsetPlugged = false;

    /**
     * Accelerometer values on the three axes that a test wants to simulate.
     */
    public float accellX = 0f;
    public float accellY = 0f;
    public float accellZ = 0f;


}
