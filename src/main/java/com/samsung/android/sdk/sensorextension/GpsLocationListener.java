/*
 * Takes the first GPS fix after registration, but only while the manager is in location mode 1 and
 * no location is marked ready. It stores a copy of the fix, sets the ready flag and writes
 * latitude and longitude into value slots 1 and 2.
 */
package com.samsung.android.sdk.sensorextension;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class GpsLocationListener implements LocationListener {
   public final UvSensorManager manager;

   public GpsLocationListener(UvSensorManager manager) {
      this.manager = manager;
   }

   public void onLocationChanged(Location location) {
      // Once the flag is set, later fixes are ignored until reset clears it. Calling register with
      // available true blocks every fix.
      if (!UvSensorManager.getLocationReady(manager) && UvSensorManager.getLocationMode(manager) == 1) {
         UvSensorManager.setGpsLocation(manager, new Location(location));
         UvSensorManager.setLocationReady(manager, true);
         UvSensorManager.getUvValues(manager)[1] = (float)UvSensorManager.getGpsLocation(manager).getLatitude();
         UvSensorManager.getUvValues(manager)[2] = (float)UvSensorManager.getGpsLocation(manager).getLongitude();
      }

   }

   public void onStatusChanged(String provider, int status, Bundle extras) {
   }

   public void onProviderEnabled(String provider) {
   }

   public void onProviderDisabled(String provider) {
   }
}
