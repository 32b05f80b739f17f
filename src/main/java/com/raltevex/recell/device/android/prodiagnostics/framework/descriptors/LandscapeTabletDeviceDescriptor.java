/*
 * Adapts TabletDeviceDescriptor for tablets held in landscape by replacing the motion-sensor step
 * sequence, while the constructor only forwards to the superclass. The descriptor gives no
 * commercial name and no property keys for version data, so each of those overrides returns null.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorTest.MotionSensorTestSteps;

import java.util.ArrayList;
import java.util.List;

public class LandscapeTabletDeviceDescriptor extends TabletDeviceDescriptor {
  public LandscapeTabletDeviceDescriptor(DeviceDescriptor target, Context context) {
    super(target, context);
  }

  @Override
  public List<MotionSensorTestSteps> getMotionSensorTestSequence() {
    // A new list is built on each call. It waits for the first gyroscope readings, then runs three
    // pairs of wait-for-axis-target and rotation steps, then keeps the device flat and shows the
    // results.
    List<MotionSensorTestSteps> motionSensorTestSequence = new ArrayList<MotionSensorTestSteps>();
    motionSensorTestSequence.add(MotionSensorTestSteps.WAIT_FOR_FIRST_GYRO_VALUES);

    motionSensorTestSequence.add(MotionSensorTestSteps.WAIT_NEGATIVE_Z_TARGET);
    motionSensorTestSequence.add(MotionSensorTestSteps.COUNTER_CLOCKWISE_Y_ROTATION);
    motionSensorTestSequence.add(MotionSensorTestSteps.WAIT_POSITIVE_X_TARGET);
    motionSensorTestSequence.add(MotionSensorTestSteps.CLOCKWISE_Z_ROTATION);
    motionSensorTestSequence.add(MotionSensorTestSteps.WAIT_POSITIVE_Y_TARGET);
    // The landscape-specific X rotation closes the axis steps and comes after the positive Y
    // target.
    motionSensorTestSequence.add(MotionSensorTestSteps.COUNTER_CLOCKWISE_X_ROTATION_FOR_LANDSCAPE);

    motionSensorTestSequence.add(MotionSensorTestSteps.WAIT_KEEP_DEVICE_FLAT);
    motionSensorTestSequence.add(MotionSensorTestSteps.DISPLAY_RESULTS);

    return motionSensorTestSequence;
  }

  @Override
  public String getPath() {
    return "landscape_tablets";
  }

  @Override
  public String getCommercialName() {
    return null;
  }

  @Override
  public String getSoftwareNumberReadLocation() {
    return null;
  }

  @Override
  public String getSoftwareVersionReadLocation() {
    return null;
  }

  @Override
  public String getBasebandVersionReadLocation() {
    return null;
  }

  @Override
  public String getBuildNumberReadLocation() {
    return null;
  }
}
