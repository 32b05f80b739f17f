/*
 * Provides the shared machinery for tests that read one motion sensor. Subclasses pick the sensor
 * type through getSensorType. setup then fetches the default sensor of that type and registers a
 * MotionSensorListener, built with this test, at the fastest delay. setSensorValues is the entry
 * point for readings: it feeds per-axis rolling averagers and a last-value map, and it and the
 * getters share the object's lock so readers get a consistent snapshot. notifyAverageObservers
 * hands the current averages to registered observers. init must run before observers are added,
 * and setup must run before values arrive.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.utils.ValueAverager;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MotionSensorTestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MotionSensorListener;

public abstract class MotionSensorBaseTest extends Test {

    /**
     * Window size given to each axis's ValueAverager in setup.
     */
    public static final int NB_OF_SAMPLE_TO_AVERAGE = 20;

    public SensorEventListener sensorListener;

    public Sensor sensor;

    /**
     * Recreated on every setup, so samples from an earlier run are dropped.
     */
    public Map<Axis, ValueAverager> averagers;

    public Map<Axis, Float> lastValues;

    /**
     * index holds the axis's slot in a sensor values array: 0 for X, 1 for Y, 2 for Z.
     */
    public enum Axis {
        X("x", 0),
        Y("y", 1),
        Z("z", 2);

        public String value;
        public int index;

        Axis(String value, int index) {
            this.value = value;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches only the exact lowercase name. Anything else, such as "X" or null, falls back to
         * Axis.X, so an unknown value selects X without any error.
         */
        public static Axis fromString(String text) {
            for (Axis axis : Axis.values()) {
                if (axis.getValue().equals(text)) {
                    return axis;
                }
            }
            return Axis.X;
        }
    }

    public List<AverageObserver> averageObservers;

    public interface AverageObserver {
        public void updateAverageValues(Map<Axis, Float> averages);
    }

    public abstract int getSensorType();

    public abstract float getPercentageCompleted();

    @Override
    public void init() {
        super.init();
        // The observer list is created here rather than in setup, so observers stay registered
        // across setup and teardown cycles. Adding an observer before init would hit a null list.
        averageObservers = new ArrayList<AverageObserver>();
    }

    @Override
    public void setup() {
        super.setup();
        // Each axis gets a fresh averager and a last value of 0, so getSensorLastValues reports 0,
        // 0, 0 until the first reading arrives.
        averagers = new HashMap<Axis, ValueAverager>();
        averagers.put(Axis.X, new ValueAverager(NB_OF_SAMPLE_TO_AVERAGE));
        averagers.put(Axis.Y, new ValueAverager(NB_OF_SAMPLE_TO_AVERAGE));
        averagers.put(Axis.Z, new ValueAverager(NB_OF_SAMPLE_TO_AVERAGE));

        lastValues = new HashMap<Axis, Float>();
        lastValues.put(Axis.X, 0f);
        lastValues.put(Axis.Y, 0f);
        lastValues.put(Axis.Z, 0f);

        SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(getSensorType());
            if (sensor != null) {
                sensorListener = new MotionSensorListener(this);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            } else {
                setResults(getContext().getString(R.string.spatial_sensor_test_open_fail));
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
        } else {
            // Only logged: sensor keeps whatever it held before and no result is set.
            logger.log(Logger.Level.ERROR, "Sensor manager is null");
        }
    }

    @Override
    public void teardown() {
        SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return MotionSensorTestActivity.class;
    }

    public Sensor getSpatialSensor() {
        return sensor;
    }

    public void addAverageObserver(AverageObserver observer) {
        // Duplicate adds are ignored, so each observer is notified once per notifyAverageObservers
        // call.
        if (!averageObservers.contains(observer)) {
            averageObservers.add(observer);
        }
    }

    public void removeAverageObserver(AverageObserver observer) {
        averageObservers.remove(observer);
    }

    /**
     * Expects at least three values, in X, Y, Z order. The averager and last value for all three
     * axes are updated under one lock, so a concurrent reader never sees X updated while Z is
     * still old.
     */
    public synchronized void setSensorValues(float[] values) {
        averagers.get(Axis.X).insertValue(values[0]);
        lastValues.put(Axis.X,values[0]);
        averagers.get(Axis.Y).insertValue(values[1]);
        lastValues.put(Axis.Y,values[1]);
        averagers.get(Axis.Z).insertValue(values[2]);
        lastValues.put(Axis.Z,values[2]);
    }

    public synchronized Map<Axis, Float> getSensorAverageValues() {
        // Builds a new map on every call, so callers can keep or change it without touching the
        // averagers.
        Map<Axis, Float> results = new HashMap<Axis, Float>();
        results.put(Axis.X, averagers.get(Axis.X).getAverage());
        results.put(Axis.Y, averagers.get(Axis.Y).getAverage());
        results.put(Axis.Z, averagers.get(Axis.Z).getAverage());
        return results;
    }

    public synchronized Map<Axis, Float> getSensorLastValues() {
        Map<Axis,Float> results = new HashMap<Axis, Float>();
        results.put(Axis.X,lastValues.get(Axis.X));
        results.put(Axis.Y,lastValues.get(Axis.Y));
        results.put(Axis.Z,lastValues.get(Axis.Z));
        return results;
    }

    public float getMaximumRange() {
        // Requires setup to have found a sensor, because sensor is null otherwise.
        return sensor.getMaximumRange();
    }


    public void notifyAverageObservers() {
        // One snapshot is taken and the same map instance goes to every observer, so all observers
        // see identical values in a single round.
        Map<Axis, Float> averageValues = getSensorAverageValues();
        for(AverageObserver observer:averageObservers) {
            observer.updateAverageValues(averageValues);
        }
    }
}
