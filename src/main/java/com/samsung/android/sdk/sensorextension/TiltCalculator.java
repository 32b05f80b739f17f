/*
 * Measures how far the middle Euler angle of a sensor orientation lies from a target angle. It
 * completes the quaternion, converts it with Rotation and stores the absolute difference in
 * tiltDifference.
 */
package com.samsung.android.sdk.sensorextension;

public class TiltCalculator {
   public static final String LOCATION_TAG = "UvSLocation";
   public Rotation rotation = null;
   public float tiltDifference = 0.0F;
   public float[] target = null;
   public float[] quaternion = null;
   public float[] euler = null;

   public TiltCalculator() {
      this.rotation = new Rotation();
      this.target = new float[3];
      this.quaternion = new float[4];
      this.euler = new float[3];
   }

  /**
   * sensorData may have at most four entries and target at least two, and only target[1] affects
   * the result. For example sensorData (0, 0, 0) gives w = 1 and euler[1] = -90, so with target[1]
   * = 30 the result is 120.
   */
  public float updateTilt(float[] sensorData, float[] target) {
      for(int i = 0; i < sensorData.length; ++i) {
         this.quaternion[i] = sensorData[i];
      }

      // Recover the scalar part of a unit quaternion given only its vector part
      if (sensorData.length == 3) {
         this.quaternion[3] = (float)Math.sqrt((double)(1.0F - this.quaternion[0] * this.quaternion[0] - this.quaternion[1] * this.quaternion[1] - this.quaternion[2] * this.quaternion[2]));
      }

      this.target[0] = 0.0F;
      this.target[1] = target[1];
      this.target[2] = target[0];
      this.rotation.quaternionToEuler(this.euler, this.quaternion);
      this.tiltDifference = Math.abs(this.euler[1] - this.target[1]);
      return this.tiltDifference;
   }
}
