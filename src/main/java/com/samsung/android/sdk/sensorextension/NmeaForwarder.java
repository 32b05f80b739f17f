/*
 * Copies each NMEA sentence into the manager's NMEA log file, dropping its last character because
 * writeLine appends its own newline.
 */
package com.samsung.android.sdk.sensorextension;

import android.location.GpsStatus;

public class NmeaForwarder implements GpsStatus.NmeaListener {
   public final UvSensorManager manager;

   public NmeaForwarder(UvSensorManager manager) {
      this.manager = manager;
   }

   public void onNmeaReceived(long timestamp, String nmea) {
      String logText = String.format("%s", nmea.substring(0, nmea.length() - 1));
      UvSensorManager.getNmeaLogger(manager).writeLine(logText);
   }
}
