/*
 * Feeds the first value of each sensor event into the grip sensor descriptor and marks it passed
 * once the stored value reads exactly 0. Accuracy changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.tests.GripSensorTest;

public class GripSensorListener implements SensorEventListener {
    public final GripSensorTest test;
    public final DeviceDescriptor.GripSensor gripSensor;

    public GripSensorListener(GripSensorTest test, DeviceDescriptor.GripSensor gripSensor) {
        this.test = test;
        this.gripSensor = gripSensor;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        this.gripSensor.setValue(event.values[0]);
        // The check reads back through getValue. A later non-zero reading leaves passed set,
        // because this listener never sets it to false.
        if (this.gripSensor.getValue() == 0.0F) {
            this.gripSensor.setPassed(true);
        }
    }
}
