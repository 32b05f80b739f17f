/*
 * Extends the accelerometer test with a magnetometer check: setup registers a listener on the
 * default magnetic field sensor, and its readings reach addSamples (forwardSamples is the
 * listener's entry point), which keeps a per-axis ValueAverager and records each valid average.
 * When the inherited accelerometer verification finishes, accelVerificationCompleted either waits
 * through a TimerTestState until 40 averages exist, or unregisters the listener and fails any axis
 * whose averaged magnitude came within 80 of the sensor's maximum range. The shared lock keeps the
 * sensor callback and the verdict loops apart, and setSystemResult holds back PASS until the
 * magnetometer check has set passed.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test.TestSupport;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger.Level;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorBaseTest.Axis;
import com.raltevex.recell.device.android.prodiagnostics.utils.ValueAverager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MagnetometerEventListener;

public class AccelerometerMagnetometerTest extends AccelerometerTest {

    /**
     * Size handed to each axis's ValueAverager; an entry is recorded only once that averager
     * reports a valid average.
     */
    private static final int sample_average_window = 20;
	/**
	 * Number of recorded X-axis averages needed before the magnetometer verdict is computed; fewer
	 * makes accelVerificationCompleted wait.
	 */
	private static final int required_samples = 40;
	/**
	 * Margin below the absolute maximum range: with a range of 2000, any stored average whose
	 * magnitude exceeds 1920 fails its axis.
	 */
	private static final float failure_tolerance = 80;
	
	public Map<Axis, ValueAverager> magnetometerAveragers;
	/**
	 * Averages recorded per axis, appended under lock by addSamples and read under the same lock
	 * by the verdict loops; setup replaces both maps on each run.
	 */
	public Map<Axis, List<Float>> axisValues;
	
	/**
	 * Guards every insert and every iteration, so the sensor callback never appends while a
	 * verdict loop walks a list.
	 */
	public final Object lock = new Object();

	public Sensor magnetometer;
	public SensorEventListener magnetometerListener;
    /**
     * Set only when all three axes stay under the threshold; setup clears it, and setSystemResult
     * uses it to gate PASS.
     */
    public boolean passed;
	
	@Override
	public TestType getTestType() {
        return TestType.ACCELEROMETER_MAGNETOMETER_SENSOR;
	}

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }
    
    public AccelerometerMagnetometerTest(){
		super();
	}

    // Entry point used by the magnetometer listener to deliver new readings
    public static void forwardSamples(AccelerometerMagnetometerTest test, float[] values) {
        test.addSamples(values);
    }

	@Override
	public void init(){
		super.init();
		
		setName(R.string.accelerometer_magnetometer_test_label);
        setDescription(R.string.accelerometer_magnetometer_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_accelerometer_magnetometer.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_accelerometer_magnetometer.png"));
	}
	

    @Override
    public void setSystemResult(TestExecutionResult systemResult) {
        // Ignore a PASS until the magnetometer check itself has passed
        if (systemResult == TestExecutionResult.PASS && !this.passed) {
            return;
        }
        // Any result other than PASS, and PASS once passed is true, reaches the superclass.
        super.setSystemResult(systemResult);
    }

    @Override
	public void setup(){
		super.setup();
        passed = false;
		// Fresh maps on every setup discard samples from an earlier run; each axis gets its own
		// averager and a synchronized list.
		magnetometerAveragers = new ConcurrentHashMap<Axis, ValueAverager>();
		axisValues = new ConcurrentHashMap<Axis, List<Float>>();
		
		for (Axis axis : Axis.values()){
			magnetometerAveragers.put(axis, new ValueAverager(sample_average_window));
			axisValues.put(axis, Collections.synchronizedList(new ArrayList<Float>()));
		}
		
		
		// Get an instance of the SensorManager
		SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
	    	// find the magnetometer
	    	magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // Without a magnetic field sensor no listener is registered, the sample count stays at
            // zero and the verification fails.
            if (magnetometer != null) {
	            magnetometerListener = new MagnetometerEventListener(this);
	            // Registered at the fastest rate so the 40 averages build up quickly; it stays
	            // registered until accelVerificationCompleted or teardown unregisters it.
	            sensorManager.registerListener(magnetometerListener, magnetometer, SensorManager.SENSOR_DELAY_FASTEST);
            }
		} else {
		    logger.log(Level.ERROR, "Sensor manager is null");
		}
	}

	@Override
	public void teardown(){
		super.teardown();
		
		// Get an instance of the SensorManager
	    SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
		    sensorManager.unregisterListener(magnetometerListener);
		}
	}

	public final void addSamples(float[] values){		
		synchronized (lock) {
            // Each event feeds one value to every axis's averager, picking it from the event array
            // by the axis's index.
            for (Axis axis : magnetometerAveragers.keySet()){
                ValueAverager averager = magnetometerAveragers.get(axis);
                averager.insertValue(values[axis.getIndex()]);
                if (averager.isAverageValid()){
                    axisValues.get(axis).add(averager.getAverage());
                }
            }
		}
	}
	
	public final int getSampleCount(){
		// Only the X list is counted; addSamples updates every axis in the same locked pass.
		return axisValues.get(Axis.X).size();
	}
	
    @Override
	public TestState accelVerificationCompleted(){
        // The accelerometer part runs first; its next state is kept unless the magnetometer still
        // needs samples, and its result text is extended below.
        TestState nextTest = super.accelVerificationCompleted();
        StringBuilder resultString = new StringBuilder(getResultString());
        resultString.append("<br>");
		
		if (getSampleCount() >= required_samples) {
			SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
			    sensorManager.unregisterListener(magnetometerListener);
			} else {
			    logger.log(Level.ERROR, "Sensor manager is null in accelVerificationCompleted");
			}

	        // magnetometer is non-null here, because samples only arrive once a listener has been
	        // registered on it.
	        float maximum = Math.abs(magnetometer.getMaximumRange());
	        logger.log(Level.INFO, "Magnetometer test maximum range is %1$f", maximum);
	        
	        String format = getContext().getString(R.string.accelerometer_magnetometer_test_value);
	        String fail = getContext().getString(R.string.fail_html);
	        
	        boolean xFailure = false;
	        boolean yFailure = false;
	        boolean zFailure = false;
	        
	        // Iterating a synchronized list needs outside locking, and lock is what addSamples
	        // holds while appending.
	        synchronized (lock) {
	        	for (Float xValue : axisValues.get(Axis.X)){
	        		float thisValue = Math.abs(xValue);
	        		// Every stored average is checked, so a single one near the limit fails the
	        		// axis; the flag is set and never cleared.
	        		if (thisValue > maximum - failure_tolerance){
                        Log.i("AccelerometerMagnetomet", String.format("Magnetometer X axis failure with value of %1$f when maximum is %2$f",
                        xValue, maximum - failure_tolerance));
	        			xFailure = true;
	        		}
	        	}
			}
	        
			if (xFailure){
				resultString.append(String.format(format, Axis.X.getValue(), fail));
		        resultString.append("<br>");
			}
			
	        synchronized (lock) {
	        	for (Float yValue : axisValues.get(Axis.Y)){
	        		float thisValue = Math.abs(yValue);
	        		if (thisValue > maximum - failure_tolerance){
                        Log.i("AccelerometerMagnetomet", String.format("Magnetometer Y axis failure with value of %1$f when maximum is %2$f",
                                yValue, maximum - failure_tolerance));
	        			yFailure = true;
	        		}
	        	}
			}
	        
			if (yFailure){
                resultString.append(String.format(format, Axis.Y.getValue(), fail));
		        resultString.append("<br>");
			}
			
	        synchronized (lock) {
	        	for (Float zValue : axisValues.get(Axis.Z)){
	        		float thisValue = Math.abs(zValue);
	        		if (thisValue > maximum - failure_tolerance){
	                    Log.i("AccelerometerMagnetome", String.format("Magnetometer Z axis failure with value of %1$f when maximum is %2$f",
	                    		zValue, maximum - failure_tolerance));
	        			zFailure = true;
	        		}
	        	}
			}
	        
			if (zFailure){
                resultString.append(String.format(format, Axis.Z.getValue(), fail));
		        resultString.append("<br>");
			}
			
			// Only with no axis flagged is passed set before setSystemResult, so the override
			// above lets this PASS through.
			if (!(xFailure || yFailure || zFailure)){
                passed = true;
                resultString.append(getContext().getString(R.string.magnetometer_test_completed));
                resultString.append(" - ");
                resultString.append(getContext().getString(R.string.pass_html));
                setResults(resultString.toString());
				setSystemResult(TestExecutionResult.PASS);
			} else {
				setSystemResult(TestExecutionResult.FAIL);
			}
		}
		else if (magnetometer == null){
			setSystemResult(TestExecutionResult.FAIL);
		}
		else{
	        resultString.append(getContext().getString(R.string.accelerometer_magnetometer_test_waiting));
			// Too few averages yet: a TimerTestState naming this method with 500 is returned in
			// place of the inherited next state, so the check is taken up again while samples keep
			// arriving.
			TestState state = new TimerTestState(this, "ACCEL_VERIFICATION_COMPLETED", "accelVerificationCompleted", 500);
			nextTest = state;
		}
		
		// Written on every path: on a pass it repeats the text already set, otherwise it records
		// the failure or waiting text.
		setResults(resultString.toString());
        return nextTest;
	}
}
