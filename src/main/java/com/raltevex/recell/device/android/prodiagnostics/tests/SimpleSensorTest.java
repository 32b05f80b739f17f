/*
 * Base for single-value sensor tests that check an averaged reading against an inclusive range.
 * setup creates the averager, records the start time and registers this listener at the fastest
 * rate on the default sensor of the subclass's type. onSensorChanged feeds the first value of each
 * event into the averager. waitForFirstValue then runs every 250 ms until the average is non-zero
 * or the timeout passes, after which updateValue runs every 250 ms. Subclasses supply the sensor
 * type, format, timeout, sample count and limits.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger.Level;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.ValueAverager;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public abstract class SimpleSensorTest extends Test implements SensorEventListener {
    
    /**
     * Null when the sensor service or a default sensor of the type is missing; getFirstRunState
     * then fails the test at once.
     */
    public Sensor sensor;
    public ValueAverager averager;
    
    /**
     * Measured with System.nanoTime, so getSensorTimeout must also return nanoseconds; for
     * example, 5_000_000_000L means five seconds.
     */
    public long startTime;

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        if (sensor != null) {
            return new TestState(this, "WAIT_FOR_FIRST_VALUE", "waitForFirstValue");
        } else {
            setSystemResult(TestExecutionResult.FAIL);
            
            // The message depends on whether the device model is listed as supported.
            if (!DeviceDescriptorManager.getInstance().getDeviceDescriptor().isModelSupported()) {
                setResults(getContext().getString(R.string.sensor_broken_or_missing));
            } else {
                setResults(getContext().getString(R.string.sensor_broken));
            }
            
            return null;
        }
    }

    @Override
    public boolean isSubjective() {
        return false;
    }
            
    public float getSensorValue() {
        // Locks the same averager as onSensorChanged, so a read never sees a half-inserted sample.
        synchronized (averager) {
            return averager.getAverage();
        }
    }
    
    @Override
    public void init() {
        super.init();
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing with this - we don't care about accuracy
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (averager) {
            // Only the first component is used, for example the x axis of a three-axis sensor.
            averager.insertValue(event.values[0]);
        }
    }
    
    @Override
    public boolean setArgument(Argument argument) {
        if (argument.equals("lowerLimit")) {
            // Both limit arguments are parsed to float and handed to the subclass setters.
            setSensorLowerLimit(Argument.getFloatValue(argument.getValue()));
            return true;
        } else if (argument.equals("upperLimit")) {
            setSensorUpperLimit(Argument.getFloatValue(argument.getValue()));
            return true;
        }
        
        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        super.setup();
        
        // Created before the listener is registered, since onSensorChanged locks on it and writes
        // to it.
        averager = new ValueAverager(getNumberOfSampleToAverage());
        
        startTime = System.nanoTime();
        
        SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(getSensorType());
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        } else {
            logger.log(Level.ERROR, "Sensor manager is null");
        }
    }

    @Override
    public void teardown() {
        SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        
        if (sensorManager != null) {
            // Removes this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }
    
    public TestState updateValue() {
        float sensorValue = getSensorValue();
        
        Resources resources = getContext().getResources();
        
        String sensorFormat = getSensorFormat();
        String result = resources.getString(R.string.fail_html);
        String passResult = resources.getString(R.string.pass_html);
        
        // Both limits are inclusive: with limits 0 and 10, a reading of 10.0 passes and 10.1
        // fails.
        if (sensorValue >= getSensorLowerLimit() && sensorValue <= getSensorUpperLimit()) {
            setSystemResult(TestExecutionResult.PASS);
            result = passResult;
        } else {
            setSystemResult(TestExecutionResult.FAIL);
        }
        
        // The format receives the float average first and the verdict string second.
        setResults(String.format(sensorFormat, sensorValue, result));
        
        return new TimerTestState(this,"UPDATE_VALUE", "updateValue", 250);
    }
    
    public TestState waitForFirstValue() {
        float sensorValue = getSensorValue();
        
        // An average of exactly 0 counts as no reading yet, so a sensor that reads 0 keeps waiting
        // until the timeout and then fails.
        if (sensorValue != 0) {
            return new TestState(this, "UPDATE_VALUE", "updateValue");
        } else if ((System.nanoTime() - startTime) >= getSensorTimeout()) {
            setSystemResult(TestExecutionResult.FAIL);
            setResults(getContext().getString(R.string.simple_sensor_test_no_values));
            return null;
        } else {
            setResults(getContext().getString(R.string.simple_sensor_test_waiting_for_value));
            return new TimerTestState(this, "WAIT_FOR_FIRST_VALUE", "waitForFirstValue", 250);
        }
    }

    public abstract String getSensorFormat();

    public abstract int getSensorType();

    public abstract long getSensorTimeout();

    /**
     * Passed to the ValueAverager constructor in setup as its sample count.
     */
    public abstract int getNumberOfSampleToAverage();

    public abstract void setSensorLowerLimit(float limit);

    public abstract void setSensorUpperLimit(float limit);

    public abstract float getSensorLowerLimit();

    public abstract float getSensorUpperLimit();
}
