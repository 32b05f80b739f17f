/*
 * Copies an Android Sensor's properties into public fields and maps the extension sensor types to
 * a small index. UV is 1, the four raw HRM LED types are 2-5, and anything else is -1. For the UV
 * type, the constructor overrides resolution, range, FIFO count and minimum delay with fixed
 * values, so the getters report those instead of the hardware values. getType() returns this
 * index, not the Android type code.
 */
package com.samsung.android.sdk.sensorextension;

import android.hardware.Sensor;

public final class Ssensor {
    public static final int TYPE_ALL = -1;
    /**
     * The extension types are offsets from 65536, so the UV type is 65565 and the raw LED types
     * are 65571-65574.
     */
    public static final int TYPE_SENSOR_EXTENSION_BASE = 65536;
    public static final int TYPE_UV_SENSOR = TYPE_SENSOR_EXTENSION_BASE + 29;
    public static final int TYPE_HRM_LED_IR_RAW = TYPE_SENSOR_EXTENSION_BASE + 35;
    public static final int TYPE_HRM_LED_RED_RAW = TYPE_SENSOR_EXTENSION_BASE + 36;
    public static final int TYPE_HRM_LED_GREEN_RAW = TYPE_SENSOR_EXTENSION_BASE + 37;
    public static final int TYPE_HRM_LED_BLUE_RAW = TYPE_SENSOR_EXTENSION_BASE + 38;
    public static final int TYPE_ULTRA_VIOLET = 1;
    public static final int TYPE_HRM_LED_IR = 2;
    public static final int TYPE_HRM_LED_RED = 3;
    public static final int TYPE_HRM_LED_GREEN = 4;
    public static final int TYPE_HRM_LED_BLUE = 5;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int TYPE_INDEX_NONE = -1;
    public static final int MAX_TYPE_INDEX = TYPE_HRM_LED_BLUE;
    /**
     * Lookup table for mapTypeToIndex. Slot 0 receives every out-of-range input and yields -1,
     * slot 1 yields 1, and slots 2-5 yield 0.
     */
    public static final int[] typeIndexTable = {
            TYPE_INDEX_NONE,
            TYPE_ULTRA_VIOLET,
            0,
            0,
            0,
            0
    };
    public Sensor sensor;
    public String name;
    public String vendor;
    public int version;
    public float maxRange;
    public float resolution;
    public float power;
    public int minDelay;
    public int fifoMaxEventCount;
    public int type;
    public int typeIndex;

    /**
     * Every field is read from the given Sensor immediately, so the snapshot does not follow later
     * changes in that object.
     */
    public Ssensor(Sensor sensor) {
        this.sensor = sensor;
        this.name = this.sensor.getName();
        this.vendor = this.sensor.getVendor();
        this.version = this.sensor.getVersion();
        this.maxRange = this.sensor.getMaximumRange();
        this.resolution = this.sensor.getResolution();
        this.power = this.sensor.getPower();
        this.minDelay = this.sensor.getMinDelay();
        this.fifoMaxEventCount = this.sensor.getFifoMaxEventCount();
        this.type = this.sensor.getType();
        switch (this.type) {
            case TYPE_HRM_LED_IR_RAW:
                this.typeIndex = TYPE_HRM_LED_IR;
                break;

            case TYPE_HRM_LED_RED_RAW:
                this.typeIndex = TYPE_HRM_LED_RED;
                break;

            case TYPE_HRM_LED_GREEN_RAW:
                this.typeIndex = TYPE_HRM_LED_GREEN;
                break;

            case TYPE_HRM_LED_BLUE_RAW:
                this.typeIndex = TYPE_HRM_LED_BLUE;
                break;

            case TYPE_UV_SENSOR:
                this.typeIndex = TYPE_ULTRA_VIOLET;
                this.resolution = 1;
                this.maxRange = 12;
                this.fifoMaxEventCount = 0;
                this.minDelay = -1;
                break;

            default:
                this.typeIndex = TYPE_INDEX_NONE;
                break;
        }
    }

    /**
     * Inputs outside 1..5 are redirected to slot 0. So 7 gives -1, 1 gives 1, and 3 gives 0 from
     * the table.
     */
    public static int mapTypeToIndex(int type) {
        if (MAX_TYPE_INDEX < type || TYPE_ULTRA_VIOLET > type)
            type = 0;

        return typeIndexTable[type];
    }

    public int getFifoMaxEventCount() {
        return fifoMaxEventCount;
    }

    public float getMaxRange() {
        return maxRange;
    }

    public int getMinDelay() {
        return minDelay;
    }

    public String getName() {
        return name;
    }

    public float getPower() {
        return power;
    }

    public float getResolution() {
        return resolution;
    }

    /**
     * Returns the mapped index (for example 1 for the UV type), not the Android type code kept in
     * type.
     */
    public int getType() {
        return typeIndex;
    }

    public String getVendor() {
        return vendor;
    }

    public int getVersion() {
        return version;
    }
}
