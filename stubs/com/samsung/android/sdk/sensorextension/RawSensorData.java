// Stand-in for the Sensor Extension SDK's measurement result record (vendor SDK; not obtainable),
// with the fields its callers use, under the names they use.
package com.samsung.android.sdk.sensorextension;

public class RawSensorData {
    public float b;
    public float c;
    public boolean e;
    public float f;
    public float g;
    public float h;
    public float i;
    public long j;
}
