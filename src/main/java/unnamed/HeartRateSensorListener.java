/*
 * Sensor listener that passes each reading's first value to the heart-rate test and ignores
 * accuracy changes.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.raltevex.recell.device.android.prodiagnostics.tests.HeartRateMonitorSensorTest;

public class HeartRateSensorListener implements SensorEventListener {

    public final HeartRateMonitorSensorTest test;

    public HeartRateSensorListener(final HeartRateMonitorSensorTest test) {
        this.test = test;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Only values[0] is read, so each event must carry at least one value.
        this.test.setHeartRate(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(final Sensor s, final int i) {
    }

}
