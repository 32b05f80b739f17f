package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.raltevex.recell.device.android.prodiagnostics.tests.ProximitySensorTest;

/**
 * Proximity sensor listener of ProximitySensorTest: each distance reading (values[0]) is stored on
 * the test, whose states compare it with the sensor's range.
 */
public class ProximitySensorEventListener implements SensorEventListener {
    public final ProximitySensorTest test;

    public ProximitySensorEventListener(ProximitySensorTest test) {
        this.test = test;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the distance in centimetres. Many sensors report only near and far, such as
        // 0 and their maximum range.
        this.test.setProximityValue(event.values[0]);
    }
}
