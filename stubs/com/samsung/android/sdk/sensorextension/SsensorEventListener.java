// Stand-in for com.samsung.android.sdk.sensorextension.SsensorEventListener, the Sensor Extension
// SDK's continuous-sensor callback (vendor SDK; not obtainable). The method names begin with a
// capital O, as its callers write them.
package com.samsung.android.sdk.sensorextension;

public interface SsensorEventListener {
    void OnAccuracyChanged(Ssensor sensor, int accuracy);

    void OnSensorChanged(SsensorEvent event);
}
