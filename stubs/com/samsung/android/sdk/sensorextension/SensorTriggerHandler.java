// Stand-in for the Sensor Extension SDK's internal result callback between MaximUVSensor and
// SsensorManager (vendor SDK; not obtainable). MaximUVSensor reports through a(...), and
// SsensorManager's adapter implements onTriggerEvent(...): a(...) hands the result on to it.
package com.samsung.android.sdk.sensorextension;

public interface SensorTriggerHandler {
    void onTriggerEvent(RawSensorData data);

    default void a(RawSensorData data) {
        onTriggerEvent(data);
    }
}
