// Stand-in for com.samsung.location.SCurrentLocListener, the callback of Samsung's location service
// (vendor framework class; not obtainable).
package com.samsung.location;

import android.location.Location;

public interface SCurrentLocListener {
    void onFixedLocation(Location location);

    void onLocationStopped(int requestId);

    void onLocationUpdated(Location location, int type);

    void onResponse(int requestId);
}
