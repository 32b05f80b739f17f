// Stand-in for the Sensor Extension SDK's UV sample record (vendor SDK; not obtainable), with the
// fields its callers use, under the names they use; a() clears it for the next measurement.
package com.samsung.android.sdk.sensorextension;

public class UvSampleData {
    public int a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;
    public float g;
    public float h;
    public int i;
    public int j;
    public float m;
    public float n;
    public float o;
    public float uvCounter;
    public float uvTemperature;
    public float heartRate;
    public float gesture;
    public float fieldOfView;
    public float extra8;
    public float extra9;
    public float altitude;
    public float latitude;
    public float longitude;
    public float logDate;
    public float logTime;
    public float apTemperature;
    public float intervalTime;
    public float devicePressure;

    public void a() {
        a = 0;
        b = c = d = e = f = g = h = m = n = o = 0f;
        i = j = 0;
        uvCounter = uvTemperature = heartRate = gesture = fieldOfView = extra8 = extra9 = 0f;
        altitude = latitude = longitude = logDate = logTime = apTemperature = 0f;
        intervalTime = devicePressure = 0f;
    }
}
