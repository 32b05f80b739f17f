/*
 * Feeds each accelerometer event into the shared manager: it records the event time, stores the
 * acceleration vector and then recomputes the manager's tilt from that stored vector.
 */
package com.samsung.android.sdk.sensorextension;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class AccelerometerListener implements SensorEventListener {
   public final UvSensorManager manager;

   public AccelerometerListener(UvSensorManager manager) {
      this.manager = manager;
   }

   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   public void onSensorChanged(SensorEvent event) {
       UvSensorManager.getTimestamps(manager)[1] = event.timestamp;
       // Cloned so the manager keeps its own array, separate from the event's values.
       UvSensorManager.setAcceleration(manager, (float[])event.values.clone());
       UvSensorManager.setTilt(manager, UvSensorManager.getAccelerationTilt(manager));
       // After this both timestamp slots hold the same time.
       UvSensorManager.getTimestamps(manager)[0] = UvSensorManager.getTimestamps(manager)[1];
   }
}
