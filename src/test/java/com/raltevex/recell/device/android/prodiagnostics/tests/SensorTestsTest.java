package com.raltevex.recell.device.android.prodiagnostics.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HallSensorTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Sensor tests started as the app starts them, fed by Robolectric's sensor shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorTestsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

    @After
    public void stopTest() {
        TestScreenRunner.stop();
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private Runnable send(Sensor sensor, float value) {
        return () -> sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {value, 0, 0}).build());
    }

    /** Environment sensor: the automatic pressure check passes a reading inside 800..1200 hPa. */
    @Test
    public void pressureReadingInRangePasses() throws Exception {
        Sensor pressure = addSensor(Sensor.TYPE_PRESSURE);
        TestScreenRunner run = TestScreenRunner.start("PressureSensorTest").await(TestExecutionResult.PASS, send(pressure, 1013f));

        assertTrue(run.activity instanceof BasicTestActivity);
        String expected = String.format(context.getString(R.string.pressure_sensor_test_display_value), 1013f,
                context.getString(R.string.pass_html));
        assertEquals(expected, run.resultText(expected));
    }

    /** A device without the sensor fails the automatic check at once. */
    @Test
    public void humidityWithoutSensorFails() throws Exception {
        TestScreenRunner run = TestScreenRunner.start("RelativeHumiditySensorTest").await(TestExecutionResult.FAIL, null);

        String expected = DeviceDescriptorManager.getInstance().getDeviceDescriptor().isModelSupported()
                ? context.getString(R.string.sensor_broken) : context.getString(R.string.sensor_broken_or_missing);
        assertEquals(expected, run.resultText(expected));
    }

    /** Proximity: a far reading (covered prompt) then a near one pass the test. */
    @Test
    public void proximityFarThenNearPasses() throws Exception {
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        float far = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getProximitySensorThreshold() + 5;
        TestScreenRunner run = TestScreenRunner.start("ProximitySensorTest");
        ProximitySensorTest test = (ProximitySensorTest) run.test;

        run.await(TestExecutionResult.PASS, () -> send(proximity, test.coverPassed ? 0f : far).run());

        assertTrue(test.coverPassed && test.uncoverPassed);
    }

    /** Hall sensor: a device whose descriptor names no Hall IC fails and disables the start. */
    @Test
    public void hallSensorWithoutIcFails() throws Exception {
        TestScreenRunner run = TestScreenRunner.start("HallSensorTest").await(TestExecutionResult.FAIL, null);

        String expected = context.getString(R.string.hall_ic_test_not_found);
        assertEquals(expected, run.resultText(expected));
        assertTrue(!((HallSensorTestActivity) run.activity).startButton.isEnabled());
    }
}
