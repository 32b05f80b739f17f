package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorBaseTest;

/**
 * Feeds every sample of the motion sensor into the test's per-axis averagers. Observers are told
 * by the test's own states, not here.
 */
public class MotionSensorListener implements SensorEventListener {
    public final MotionSensorBaseTest test;

    public MotionSensorListener(MotionSensorBaseTest test) {
        this.test = test;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values holds one reading per axis; its units depend on the sensor type the test
        // registered for.
        this.test.setSensorValues(event.values);
    }
}
