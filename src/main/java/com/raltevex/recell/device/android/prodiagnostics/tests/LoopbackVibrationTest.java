/*
 * Checks vibration by running the motor for VIBRATION_DURATION_MS while recording the minimum and
 * maximum linear acceleration on each axis. It passes only if all three axes swing by more than
 * ACCELEROMETER_DELTA_MIN. The test is its own sensor listener: setup resets the extremes and
 * registers at the fastest rate, startVibration starts the motor and schedules evaluateReadings,
 * and teardown unregisters. The extremes update from registration on, while the on-screen values
 * change only while collecting is set.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class LoopbackVibrationTest extends Test implements SensorEventListener
{
    /**
     * Each axis's max minus min must exceed this value for a pass.
     */
    public static final float ACCELEROMETER_DELTA_MIN = 0.25f;
    public static final int ACCELEROMETER_X = 0;
    public static final int ACCELEROMETER_Y = 1;
    public static final int ACCELEROMETER_Z = 2;
    public static final int VIBRATION_DURATION_MS = 5000;

    public Sensor accelerometer;

    /**
     * Gates only the results text; the extremes are tracked whenever events arrive.
     */
    public boolean collecting;

    /**
     * Seeded in setup with min 1.0 and max -1.0, so the first reading replaces both, and an axis
     * with no readings keeps a delta of -2.
     */
    public float minX, maxX;

    public float minY, maxY;

    public float minZ, maxZ;

    public SensorManager sensorManager;
    public Vibrator vibrator;

    /**
     * Widens each axis's min and max range with the event's x, y and z values.
     */
    public final void recordReadings(SensorEvent event)
    {
        float x = event.values[ACCELEROMETER_X];
        float y = event.values[ACCELEROMETER_Y];
        float z = event.values[ACCELEROMETER_Z];

        if (x < minX)
        {
            minX = x;
        }

        if (x > maxX)
        {
            maxX = x;
        }

        if (y < minY)
        {
            minY = y;
        }

        if (y > maxY)
        {
            maxY = y;
        }

        if (z < minZ)
        {
            minZ = z;
        }

        if (z > maxZ)
        {
            maxZ = z;
        }

        if (collecting)
        {
            setResults(String.format(getContext().getString(R.string.loopback_vibration_test_accelerometer_readings),
                    x, y, z));
        }
    }

    /**
     * Example on one axis: readings of -0.2 and 0.3 give a delta of 0.5, which clears the limit.
     * If any axis spans 0.25 or less, nothing is set here. The deltas are logged either way and no
     * further state is returned.
     */
    public TestState evaluateReadings()
    {
        collecting = false;

        float deltaX = maxX - minX;
        float deltaY = maxY - minY;
        float deltaZ = maxZ - minZ;

        if (deltaX > ACCELEROMETER_DELTA_MIN && deltaY > ACCELEROMETER_DELTA_MIN && deltaZ > ACCELEROMETER_DELTA_MIN)
        {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }

        logger.log(Logger.Level.INFO, String.format("deltaX %f deltaY %f deltaZ %f", deltaX, deltaY, deltaZ));

        return null;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass()
    {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState()
    {
        return new TestState(this, "START_VIBRATION", "startVibration");
    }

    @Override
    public TestState getPreconditionState()
    {
        return null;
    }

    @Override
    public TestSupport getTestSupport()
    {
        return TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType()
    {
        return TestTypes.TestType.LOOPBACK_VIBRATION;
    }

    @Override
    public void init()
    {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.loopback_vibration_test_label);
        setDescription(R.string.loopback_vibration_test_description);

        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_vibrate.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_vibrate.png"));
        setDetailsImage("images/test_panels/vibrate_test.png");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // NOOP
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Only linear acceleration events are recorded.
        switch (event.sensor.getType())
        {
        case Sensor.TYPE_LINEAR_ACCELERATION:
            recordReadings(event);
            break;
        }
    }

    @Override
    public void setup()
    {
        super.setup();

        // With min above max, the first reading sets both ends.
        minX = minY = minZ = 1.0f;
        maxX = maxY = maxZ = -1.0f;

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null)
        {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

            if (accelerometer != null)
            {
                // Without an accelerometer no events arrive, the deltas stay -2 and the test
                // cannot pass.
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
            }
            else
            {
                logger.log(Logger.Level.ERROR, "Couldn't access accelerometer sensor");
            }
        }
        else
        {
            logger.log(Logger.Level.ERROR, "Sensor manager is null");
        }
    }

    public TestState startVibration()
    {
        vibrator.vibrate(VIBRATION_DURATION_MS);

        collecting = true;

        // The evaluation timer uses the same VIBRATION_DURATION_MS value as the vibration.
        return new TimerTestState(this, "EVALUATE_READINGS", "evaluateReadings", VIBRATION_DURATION_MS);
    }

    @Override
    public void teardown()
    {
        if (sensorManager != null)
        {
            // Unregisters this test as the sensor listener.
            sensorManager.unregisterListener(this);
        }
    }
}
