/*
 * Converts between Euler angles in degrees, quaternions and 3x3 rotation matrices, and measures
 * the angle between two quaternions. Quaternion arrays hold x, y and z at indexes 0 to 2 and the
 * scalar w at index 3. The conversion methods write into the array given as their first argument.
 */
package com.samsung.android.sdk.sensorextension;

public class Rotation {
   public static final String LOCATION_TAG = "UvSLocation";

   /**
    * Reads euler as roll, pitch and yaw in degrees and halves each angle in radians. For example
    * yaw 90 with roll and pitch 0 gives cy = sy = 0.7071 and the quaternion (0, 0, 0.7071,
    * 0.7071).
    */
   public void eulerToQuaternion(float[] quat, float[] euler) {
      double cy = Math.cos(Math.toRadians((double)euler[2]) / 2.0D);
      double sy = Math.sin(Math.toRadians((double)euler[2]) / 2.0D);
      double cp = Math.cos(Math.toRadians((double)euler[1]) / 2.0D);
      double sp = Math.sin(Math.toRadians((double)euler[1]) / 2.0D);
      double cr = Math.cos(Math.toRadians((double)euler[0]) / 2.0D);
      double sr = Math.sin(Math.toRadians((double)euler[0]) / 2.0D);
      quat[3] = (float)(cr * cp * cy + sr * sp * sy);
      quat[0] = (float)(sr * cp * cy - cr * sp * sy);
      quat[1] = (float)(cr * sp * cy + sr * cp * sy);
      quat[2] = (float)(cr * cp * sy - sr * sp * cy);
   }

   /**
    * Takes roll and yaw from atan2 of matrix entries and pitch from asin(-m[2][0]), which keeps
    * pitch within -90 to 90. It then converts all three from radians to degrees.
    */
   public void matrixToEuler(float[] euler, float[][] rotMatrix) {
      euler[0] = (float)Math.atan2((double)rotMatrix[2][1], (double)rotMatrix[2][2]);
      euler[1] = (float)Math.asin((double)(-rotMatrix[2][0]));
      euler[2] = (float)Math.atan2((double)rotMatrix[1][0], (double)rotMatrix[0][0]);

      for(int i = 0; i < euler.length; ++i) {
         euler[i] = (float)Math.toDegrees((double)euler[i]);
      }

   }

   /**
    * The diagonal uses all four squared components, so a non-unit quaternion gives a matrix scaled
    * by its squared length.
    */
   public void quaternionToMatrix(float[][] rotMatrix, float[] quat) {
      double q0 = (double)quat[3];
      double q1 = (double)quat[0];
      double q2 = (double)quat[1];
      double q3 = (double)quat[2];
      rotMatrix[0][0] = (float)(q0 * q0 + q1 * q1 - q2 * q2 - q3 * q3);
      rotMatrix[0][1] = (float)((q1 * q2 - q0 * q3) * 2.0D);
      rotMatrix[0][2] = (float)((q1 * q3 + q0 * q2) * 2.0D);
      rotMatrix[1][0] = (float)((q1 * q2 + q0 * q3) * 2.0D);
      rotMatrix[1][1] = (float)(q0 * q0 - q1 * q1 + q2 * q2 - q3 * q3);
      rotMatrix[1][2] = (float)((q2 * q3 - q0 * q1) * 2.0D);
      rotMatrix[2][0] = (float)((q1 * q3 - q0 * q2) * 2.0D);
      rotMatrix[2][1] = (float)((q2 * q3 + q0 * q1) * 2.0D);
      rotMatrix[2][2] = (float)(q0 * q0 - q1 * q1 - q2 * q2 + q3 * q3);
   }

   /**
    * Treats both quaternions as 4-vectors and returns, in degrees, the acos of their dot product
    * divided by both lengths. Two equal quaternions give acos(1) = 0.
    */
   public float angleBetween(float[] quat1, float[] quat2) {
      double dotProduct = (double)(quat1[0] * quat2[0] + quat1[1] * quat2[1] + quat1[2] * quat2[2] + quat1[3] * quat2[3]);
      double magnitude1 = Math.sqrt((double)(quat1[0] * quat1[0] + quat1[1] * quat1[1] + quat1[2] * quat1[2] + quat1[3] * quat1[3]));
      float temp = (float)(dotProduct / magnitude1);
      double normalizedDot = (double)temp;
      double magnitude2 = Math.sqrt((double)(quat2[0] * quat2[0] + quat2[1] * quat2[1] + quat2[2] * quat2[2] + quat2[3] * quat2[3]));
      temp = (float)(normalizedDot / magnitude2);
      return (float)Math.toDegrees(Math.acos((double)temp));
   }

    /**
     * Builds a flattened row-major matrix and derives the angles with its own formulas, separate
     * from matrixToEuler. For the identity (0, 0, 0, 1), euler[2] = 0 and euler[0] = asin(0) = 0,
     * while -m[8] = -1 is not positive, so euler[1] = -acos(0) = -90.
     */
    public void quaternionToEuler(float[] euler, float[] quaternion) {
        double[] matrix = new double[ 9 ];
        double x = quaternion[ 0 ];
        double y = quaternion[ 1 ];
        double z = quaternion[ 2 ];
        double w = quaternion[ 3 ];

        double xx = x * x; double yy = y * y; double zz = z * z; double ww = w * w;
        double xy = 2.0 * x * y; double xz = 2.0 * x * z; double xw = 2.0 * x * w;
        double yz = 2.0 * y * z; double yw = 2.0 * y * w; double zw = 2.0 * z * w;

        // Diagonal terms use the unit-quaternion form 2*a*a + 2*w*w - 1
        matrix[0] = (xx * 2.0 + ww * 2.0 - 1.0); matrix[1] = (xy - zw); matrix[2] = (xz + yw);
        matrix[3] = (xy + zw); matrix[4] = (yy * 2.0 + ww * 2.0 - 1.0); matrix[5] = (yz - xw);
        matrix[6] = (xz - yw); matrix[7] = (yz + xw); matrix[8] = (zz * 2.0 + ww * 2.0 - 1.0);

        double _02 = -matrix[ 2 ]; double _12 = -matrix[ 5 ]; double _22 = -matrix[ 8 ];
        // 57.29577951308232 is degrees per radian.
        euler[2] = (float)(Math.atan2(-matrix[3], matrix[0]) * 57.29577951308232);
        euler[1] = (float)(_22 > 0 ? Math.acos(Math.sqrt(_02 * _02 + _12 * _12)) * 57.29577951308232 : -Math.acos(Math.sqrt(_02 * _02 + _12 * _12)) * 57.29577951308232);
        euler[0] = (float)(Math.asin(matrix[6]) * 57.29577951308232);
    }
}
