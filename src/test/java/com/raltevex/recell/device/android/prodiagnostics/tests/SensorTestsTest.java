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
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Sensor tests started as the app starts them, fed by Robolectric's sensor shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorTestsTest {

    /**
     * A fresh field per test, read from the new app each test gets, so sensors added in one test
     * never reach another.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

    @After
    public void stopTest() {
        // Runs even when an assertion failed, so the started test's states and screen are ended
        // before the next test.
        TestRunning.stop();
    }

    /**
     * Sensors are added before TestRunning.run, since humidityWithoutSensorFails shows a test
     * started without its sensor fails at once.
     */
    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    /**
     * A Runnable so await can send the reading again on each round until the result comes; the
     * value goes in the first slot, the other two stay 0.
     */
    private Runnable send(Sensor sensor, float value) {
        return () -> sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {value, 0, 0}).build());
    }

    /** Environment sensor: the automatic pressure check passes a reading inside 800..1200 hPa. */
    @Test
    public void pressureReadingInRangePasses() throws Exception {
        Sensor pressure = addSensor(Sensor.TYPE_PRESSURE);
        // 1013 lies inside the 800..1200 hPa range the check accepts.
        TestRunning run = TestRunning.run("PressureSensorTest").await(TestExecutionResult.PASS, send(pressure, 1013f));

        assertTrue(run.activity instanceof BasicTestActivity);
        // Built from the same format resource as the app, so only the value and the pass marker
        // are checked, not the wording.
        String expected = String.format(context.getString(R.string.pressure_sensor_test_display_value), 1013f,
                context.getString(R.string.pass_html));
        assertEquals(expected, run.resultText(expected));
    }

    /** Humidity (percent) and temperature (degrees Celsius) readings of a working sensor pass. */
    @Test
    public void humidityAndTemperatureReadingsInRangePass() throws Exception {
        Sensor humidity = addSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        Sensor temperature = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        // Both sensors are added up front; the first test is stopped before the second is run.
        TestRunning.run("RelativeHumiditySensorTest").await(TestExecutionResult.PASS, send(humidity, 45f));
        TestRunning.stop();
        TestRunning.run("TemperatureSensorTest").await(TestExecutionResult.PASS, send(temperature, 25f));
    }

    /** A device without the sensor fails the automatic check at once. */
    @Test
    public void humidityWithoutSensorFails() throws Exception {
        // No input: the missing sensor alone must give the failure.
        TestRunning run = TestRunning.run("RelativeHumiditySensorTest").await(TestExecutionResult.FAIL, null);

        // The message depends on whether the descriptor supports the model, so the test holds for
        // either descriptor.
        String expected = DeviceDescriptorManager.getInstance().getDeviceDescriptor().isModelSupported()
                ? context.getString(R.string.sensor_broken) : context.getString(R.string.sensor_broken_or_missing);
        assertEquals(expected, run.resultText(expected));
    }

    /** Proximity: a far reading (covered prompt) then a near one pass the test. */
    @Test
    public void proximityFarThenNearPasses() throws Exception {
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        // Above the threshold reads as far; a threshold of 5 gives 10.
        float far = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getProximitySensorThreshold() + 5;
        TestRunning run = TestRunning.run("ProximitySensorTest");
        ProximitySensorTest test = (ProximitySensorTest) run.test;

        // The reading is chosen anew each round: far until the cover step has passed, then near
        // (0), so the order far-then-near is kept.
        run.await(TestExecutionResult.PASS, () -> send(proximity, test.coverPassed ? 0f : far).run());

        assertTrue(test.coverPassed && test.uncoverPassed);
    }

    /** Hall sensor: a device whose descriptor names no Hall IC fails and disables the start. */
    @Test
    public void hallSensorWithoutIcFails() throws Exception {
        // The descriptor here names no Hall IC, so no input is needed for the failure.
        TestRunning run = TestRunning.run("HallSensorTest").await(TestExecutionResult.FAIL, null);

        String expected = context.getString(R.string.hall_ic_test_not_found);
        assertEquals(expected, run.resultText(expected));
        assertTrue(!((HallSensorTestActivity) run.activity).startButton.isEnabled());
    }

    /** The accelerometer with only its last target (-Z: the device lying flat) enabled. */
    private static Argument[] onlyFlatTarget() {
        // Five of the six targets are switched off by name; the -Z target is the only one left on.
        String[] others = {AccelerometerTest.TEST_POSITIVE_X_AXIS_STRING, AccelerometerTest.TEST_NEGATIVE_X_AXIS_STRING,
                AccelerometerTest.TEST_POSITIVE_Y_AXIS_STRING, AccelerometerTest.TEST_NEGATIVE_Y_AXIS_STRING,
                AccelerometerTest.TEST_POSITIVE_Z_AXIS_STRING};
        Argument[] arguments = new Argument[others.length];
        for (int i = 0; i < others.length; i++) {
            // Type and value are strings, as in a test definition.
            arguments[i] = new Argument(others[i], "Boolean", "false");
        }
        return arguments;
    }

    /** Sends a batch of readings and moves the clock (the test's hold timer) on by half a second. */
    private Runnable hold(Sensor sensor, float[] reading) {
        return () -> {
            // Five events per round; clone gives each event its own array, so no event shares its
            // values with another.
            for (int i = 0; i < 5; i++) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(reading.clone()).build());
            }
            // With the 20 ms each idle adds, the 2 s hold takes about four rounds (4 × 520 ms).
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        };
    }

    /** Motion sensor: the accelerometer lying flat (gravity on +Z) for its 2 s hold passes. */
    @Test
    public void accelerometerHeldOnTargetPasses() throws Exception {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        TestRunning run = TestRunning.run("AccelerometerTest", onlyFlatTarget());
        AccelerometerTest test = (AccelerometerTest) run.test;

        // GRAVITY_EARTH is about 9.81 m/s², all on the Z axis.
        run.await(TestExecutionResult.PASS, hold(accelerometer, new float[] {0, 0, SensorManager.GRAVITY_EARTH}));

        assertTrue(test.negativeZTarget.isLocked());
        String expected = context.getString(R.string.accelerometer_test_completed) + " - " + context.getString(R.string.pass_html);
        assertEquals(expected, run.resultText(expected));
    }

    /** The visual accelerometer test ends the same way, and without a magnetometer the combined test fails. */
    @Test
    public void visualAccelerometerPassesAndAccelerometerMagnetometerWithoutMagnetometerFails() throws Exception {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        float[] flat = {0, 0, SensorManager.GRAVITY_EARTH};
        TestRunning.run("VisualAccelerometerTest", onlyFlatTarget()).await(TestExecutionResult.PASS, hold(accelerometer, flat));
        // Stopped before the combined test is run with the same flat readings.
        TestRunning.stop();

        // No magnetometer was added, so the combined test must fail even though the accelerometer
        // is held on target.
        TestRunning.run("AccelerometerMagnetometerTest", onlyFlatTarget()).await(TestExecutionResult.FAIL, hold(accelerometer, flat));
    }
}
