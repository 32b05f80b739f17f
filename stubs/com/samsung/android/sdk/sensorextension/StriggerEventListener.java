// Stand-in for com.samsung.android.sdk.sensorextension.StriggerEventListener, the Sensor Extension
// SDK's one-shot (trigger) sensor callback (vendor SDK; not obtainable).
package com.samsung.android.sdk.sensorextension;

public interface StriggerEventListener {
    void onTrigger(SsensorEvent event);
}
