/*
 * Hands each magnetometer reading of an AccelerometerMagnetometerTest to the test through its
 * static forwardSamples, and ignores accuracy changes.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.raltevex.recell.device.android.prodiagnostics.tests.AccelerometerMagnetometerTest;

/**
 * Magnetometer listener of AccelerometerMagnetometerTest: every sample goes to the test's per-axis
 * averagers.
 */
public class MagnetometerEventListener implements SensorEventListener {
    public final AccelerometerMagnetometerTest test;

    public MagnetometerEventListener(AccelerometerMagnetometerTest test) {
        this.test = test;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The event's values array is passed on as it is; no copy is made and no axis count is
        // checked here.
        AccelerometerMagnetometerTest.forwardSamples(this.test, event.values);
    }
}
