package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.raltevex.recell.device.android.prodiagnostics.tests.LightSensorTest;

/**
 * Light sensor listener of LightSensorTest: each reading (lux, values[0]) is stored on the test.
 */
public class LightSensorListener implements SensorEventListener {
    public final LightSensorTest test;

    public LightSensorListener(LightSensorTest test) {
        this.test = test;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a light sensor, values[0] is illuminance in lux.
        LightSensorTest.updateLightValue(this.test, event.values[0]);
    }
}
