// Stand-in for com.samsung.location.SLocationManager, Samsung's location service
// ("sec_location"; vendor framework class, not obtainable). Callers get it from
// getSystemService("sec_location"), which on this device has no such service.
package com.samsung.location;

public class SLocationManager {
    public boolean checkPassiveLocation() {
        return false;
    }

    public int requestCurrentLocation(SCurrentLocListener listener) {
        return -1;
    }

    public void removeCurrentLocation(int requestId, SCurrentLocListener listener) {
    }
}
