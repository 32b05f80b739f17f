/*
 * Holds one sensor reading, built either as a copy of a platform SensorEvent or from a raw reading
 * that becomes a single value, capped at 11 and graded by its sign.
 */
package com.samsung.android.sdk.sensorextension;

import android.hardware.SensorEvent;

public class SsensorEvent {
    public static final int BUFFER_SIZE = 16;
    public static final int DEFAULT_TYPE = 1;
    public static final float LOWER_BOUND = 1.0F;
    public static final float UPPER_BOUND = 12.0F;
    public int accuracy;
    public Ssensor sensor;
    public long timestamp;
    public float[] values;

    public SsensorEvent() {
    }

    public SsensorEvent(SensorEvent event) {
        this.sensor = new Ssensor(event.sensor);
        this.accuracy = event.accuracy;
        this.timestamp = event.timestamp;
        this.values = (float[]) event.values.clone();
    }

    public SsensorEvent(Ssensor sensor, RawSensorData data) {
        this.sensor = sensor;
        this.timestamp = data.j;
        this.values = new float[1];
        // Readings above 11 are clamped
        if (data.b > 11.0F) {
            this.values[0] = 11.0F;
        } else {
            this.values[0] = data.b;
        }

        // A negative value gets accuracy 0 and any other value 3, matching SsensorManager's
        // UNRELIABLE and HIGH constants; e.g. 4.5 gives 3, -1.0 gives 0.
        if (this.values[0] < 0.0F) {
            this.accuracy = 0;
        } else {
            this.accuracy = 3;
        }

    }
}
