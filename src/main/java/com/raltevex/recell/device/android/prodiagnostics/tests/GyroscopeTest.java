/*
 * Checks a gyroscope by running a chain of named states, each returning either the next TestState
 * or a TimerTestState that re-enters a method after a delay. It first waits until any axis average
 * is nonzero. It then counts down while the phone rests, restarting the countdown on drift or
 * motion, and stores the resting averages as per-axis zero offsets. Next it walks six GyroAxis
 * steps, counterclockwise then clockwise on X, Y and Z, integrating the offset-corrected rate into
 * sumRotationAngle until it reaches rotationCompletedThreshold in the required sign, and finally
 * records a pass. setup must run before the states, since it builds the axes and resets the shared
 * counters.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Vibrator;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * The per-Axis averages read on every cycle come from getSensorAverageValues, which is inherited
 * because it is not defined here; every state method samples them afresh rather than caching them.
 */
public class GyroscopeTest extends MotionSensorBaseTest {
    public GyroAxis clockwiseXAxis;
    public GyroAxis counterclockwiseXAxis;
    public GyroAxis clockwiseYAxis;
    public GyroAxis counterclockwiseYAxis;
    public GyroAxis clockwiseZAxis;
    public GyroAxis counterclockwiseZAxis;
    /**
     * Step being verified. It is null from setup until the first calibration cycle. During
     * calibration and after completion it points at counterclockwiseXAxis, so that
     * getPercentageCompleted reads sumRotationAngle as positive progress.
     */
    public GyroAxis currentAxis;
    /**
     * Nanoseconds the phone must still stay steady. It is reset to phoneSteadyTimeNanos on any
     * unsteady sample, and calibration finishes once it drops below zero.
     */
    public long steadyTimeRemainingNanos;
    /**
     * Timestamp of the previous sample, shared by the calibration countdown and
     * integrateRotationAngle to measure the real time between cycles.
     */
    public long lastSampleTimeNanos;
    /**
     * Offset-corrected rate from the previous integration sample. Zero means there is no previous
     * sample, so the next one only seeds it instead of integrating.
     */
    public float previousAxisDelta;
    /**
     * Integrated rotation in degrees on the current axis: positive for counterclockwise and
     * negative for clockwise, since Android gyroscope rates are positive counterclockwise. During
     * calibration it instead holds a progress value for the gauge.
     */
    public float sumRotationAngle;
    /**
     * Resting averages captured by setCalibration; they are shown next to the live values in
     * non-consumer builds.
     */
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public DeviceDescriptor deviceDescriptor;
    /**
     * Written from outside through the synchronized setter. When true, updateRotationVerification
     * abandons the current step for waitForResumeAfterBadValue.
     */
    public boolean bigValueOnWrongAxis;
    /**
     * Set by setReadyToContinue; waitForResumeAfterBadValue polls it and clears it before
     * resuming.
     */
    public boolean readyToContinue;
    /**
     * True while calibrating and after completion, false during the rotation steps; exposed
     * through getKeepPhoneSteady.
     */
    public boolean keepPhoneSteady;
    /**
     * Averages from the previous calibration cycle, used to measure how much each axis moved
     * between cycles.
     */
    public Map<Axis,Float> lastSensorAverages;
    public Vibrator vibrator;
    
    /**
     * Minimum magnitude of the offset-corrected rate, in the gyroscope's radians per second, for a
     * sample to be integrated; slower readings add nothing to the angle.
     */
    public float minimumRotationSpeed = 0.12f;
    /**
     * Calibration limits: an axis average above 0.45 in magnitude, or one that moved more than
     * 0.04 since the previous cycle, restarts the steady countdown.
     */
    public float maximumZeroOffsetOnCalibration = 0.45f;
    public float maximumValueDeltaOnCalibration = 0.04f;
    /**
     * Required steady period; it is read at setup and on each countdown restart.
     */
    public long phoneSteadyTimeNanos = 3000000000l; // 3 seconds.
    /**
     * Degrees needed to complete a step, capped at 360 by setRotationCompletedThreshold.
     * smallestRotationThreshold is the smaller angle a step must first pass in the right sign
     * before completion is checked.
     */
    public float rotationCompletedThreshold = 320f;
    public float smallestRotationThreshold = 15f;
    public long vibrateTimeInMs = 250;
    
    // Default to all rotations enabled.
    public boolean clockwiseXRotationEnabled = true;
    /**
     * When a direction is disabled, its state method logs a skip and moves straight to the axis's
     * next state without sampling or integrating.
     */
    public boolean counterclockwiseXRotationEnabled = true;
    public boolean clockwiseYRotationEnabled = true;
    public boolean counterclockwiseYRotationEnabled = true;
    public boolean clockwiseZRotationEnabled = true;
    public boolean counterclockwiseZRotationEnabled = true;
    
    @Override
    public boolean isSubjective() {
        return false;
    }
    
    @Override
    public int getInstructionDialogMessage() {
        return R.string.gyroscope_test_instruction_dialog;
    }

    @Override
	public boolean doesRunInBackground() {
		return true;
	}

    /**
     * Loads the descriptor, label, description and icons once; the axes and run state are built in
     * setup, not here.
     */
    public void init(){
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.gyroscope_test_label);
        setDescription(R.string.gyroscope_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gyroscope.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_gyroscope.png"));
    }
    
    @Override
    public int getSensorType(){
        return Sensor.TYPE_GYROSCOPE;
    }

    /**
     * Starts the run at waitForFirstGyroValues; the third TestState argument names the method of
     * this class to run for that state.
     */
    public TestState getFirstRunState() {
        return new TestState(this, "WAIT_FOR_FIRST_GYRO_VALUES", "waitForFirstGyroValues");
    }
    
    /**
     * Polls with delay 250 until at least one axis average is nonzero; an empty map or exact zeros
     * on every axis count as no data. The first real sample seeds lastSensorAverages and
     * lastSampleTimeNanos, which restPhoneAndCalibrate needs for its first comparison and its
     * first elapsed time.
     */
    public TestState waitForFirstGyroValues() {
        setResults(getContext().getString(R.string.gyroscope_test_waiting));
        
        Map<Axis, Float> averageValues = getSensorAverageValues();
        
        boolean sensorReturningValues = false;
        Collection<Float> values = averageValues.values();
        
        for(Float value : values) {
            if(value != 0) {
                sensorReturningValues = true;
                break;
            }
        }
        
        if(sensorReturningValues) {
            lastSensorAverages = averageValues;
            lastSampleTimeNanos = System.nanoTime();
            return new TestState(this, "REST_PHONE_AND_WAIT", "restPhoneAndCalibrate");
        } else {
            return new TimerTestState(this, "WAIT_FOR_FIRST_GYRO_VALUES", "waitForFirstGyroValues", 250);
        } 
    }
    
    
    /**
     * Re-entered with delay 42 until the phone has stayed still for phoneSteadyTimeNanos. A cycle
     * is unsteady if any axis exceeds the zero-offset limit or moved beyond the delta limit since
     * the previous cycle, and that restarts the countdown. Real elapsed time is subtracted
     * afterwards, so a restart leaves the full time minus one cycle.
     */
    public TestState restPhoneAndCalibrate() {
        Map<Axis, Float> currentAverageValues = getSensorAverageValues();
        float delta;
        float changeSinceLastCycle;
        boolean readjustTimeout = false;
        
        keepPhoneSteady = true;
        
        // Loop through the average values and compare them to the position that the phone should be in,
        // and look for unsteadiness.
        for(Axis axis : currentAverageValues.keySet()) {
            delta = currentAverageValues.get(axis);
            changeSinceLastCycle = Math.abs(delta - lastSensorAverages.get(axis));
            // Example with the defaults: an X average moving from 0.10 to 0.15 changes by 0.05,
            // which is above 0.04, so it restarts the countdown even though 0.15 is within the
            // 0.45 offset limit.
            if(Math.abs(delta) > maximumZeroOffsetOnCalibration || changeSinceLastCycle > maximumValueDeltaOnCalibration) {
                readjustTimeout = true;
                steadyTimeRemainingNanos = phoneSteadyTimeNanos;
            }
        }
        
        // Stored before the countdown check so the next cycle compares against this one.
        lastSensorAverages = currentAverageValues;
        
        final StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.gyroscope_test_calibrating));
        sb.append("<br><br>");
        
        if(readjustTimeout) {
            sb.append(getContext().getString(R.string.gyroscope_test_keep_steady_error));
        } else {
            sb.append(getContext().getString(R.string.gyroscope_test_keep_steady));
        }
        
        sb.append("<br><br>");
        sb.append(getContext().getString(R.string.gyroscope_test_keep_steady_countdown));
        sb.append(" ");
        // Whole seconds left plus one: 2.5e9 ns remaining shows 3.
        sb.append((steadyTimeRemainingNanos / 1000000000l)+1);
        sb.append(" ");
        sb.append(getContext().getString(R.string.seconds));
        
        final String messageText = sb.toString();
        setResults(messageText);
        
        // Rig up the gauge so that it shows the proper percentage while the phone is stabalizing.
        currentAxis = counterclockwiseXAxis;
        // Shows steady progress as a positive angle on a counterclockwise axis. With 320 degrees
        // and a 3 s steady time, 1.5 s elapsed gives 160, which getPercentageCompleted reads as 50
        // percent.
        sumRotationAngle = rotationCompletedThreshold/phoneSteadyTimeNanos*(phoneSteadyTimeNanos-steadyTimeRemainingNanos);
        notifyAverageObservers();
        
        // Elapsed time is measured from the clock, so the countdown follows real time rather than
        // the nominal 42 delay.
        final long sampleTime = System.nanoTime() - lastSampleTimeNanos;
        steadyTimeRemainingNanos -= sampleTime;
        lastSampleTimeNanos = System.nanoTime();
        
        // The check is strictly below zero, so reaching exactly zero takes one more cycle. The
        // averages of this last steady cycle become the zero offsets.
        if(steadyTimeRemainingNanos < 0) {
            setCalibration(currentAverageValues);
            return new TestState(this, "VERIFY_GYRO_AXIS", "counterclockwiseXRotation");            
        } else {
            return new TimerTestState(this, "KEEP_PHONE_STEADY", "restPhoneAndCalibrate", 42);
        }
    }
    
    
    /**
     * Stores each axis's resting average as the zero offset for both directions of that axis, so
     * integrateRotationAngle subtracts the sensor bias. The map must hold X, Y and Z. The method
     * also leaves calibration mode and clears the gauge angle before the first rotation step.
     */
    public void setCalibration(Map<Axis, Float> averageValues) {
        this.offsetX = averageValues.get(Axis.X);
        clockwiseXAxis.setZeroOffset(offsetX);
        counterclockwiseXAxis.setZeroOffset(offsetX);
        
        this.offsetY = averageValues.get(Axis.Y);
        clockwiseYAxis.setZeroOffset(offsetY);
        counterclockwiseYAxis.setZeroOffset(offsetY);
        
        this.offsetZ = averageValues.get(Axis.Z);
        clockwiseZAxis.setZeroOffset(offsetZ);
        counterclockwiseZAxis.setZeroOffset(offsetZ);
        
        keepPhoneSteady = false;
        sumRotationAngle = 0;
        notifyAverageObservers();
    }
    
    /**
     * First rotation step, re-entered by updateRotationVerification until it is done. Each
     * rotation method sets currentAxis first, because both updateRotationVerification and the skip
     * path read it. Outside normal portrait the X and Y pictures are swapped.
     */
    public TestState counterclockwiseXRotation() {
        
        currentAxis = counterclockwiseXAxis;
        if(counterclockwiseXRotationEnabled) {
            if(ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/gyroscope_test_x_counterclockwise.png");
            } else {
                setDetailsImage("images/test_panels/gyroscope_test_x_clockwise.png");
            }
            return updateRotationVerification();
        } else {
            // Skip to the next state.
            logger.log(Logger.Level.INFO, "Skipping axis "+currentAxis.toString());
            // The next state comes from the axis, so skipping keeps the chain order set up in
            // setup.
            return new TestState(this, "VERIFY_GYRO_AXIS", currentAxis.getNextState());   
        }
    }
    
    
    /**
     * Same pattern as counterclockwiseXRotation, with the pictures swapped relative to it.
     */
    public TestState clockwiseXRotation() {
        currentAxis = clockwiseXAxis;
        if(clockwiseXRotationEnabled) {
            if(ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/gyroscope_test_x_clockwise.png");
            } else {
                setDetailsImage("images/test_panels/gyroscope_test_x_counterclockwise.png");
            }
            return updateRotationVerification();
        } else {
            // Skip to the next state.
            logger.log(Logger.Level.INFO, "Skipping axis "+currentAxis.toString());
            return new TestState(this, "VERIFY_GYRO_AXIS", currentAxis.getNextState());   
        }
    }
    
    
    /**
     * Y-axis steps follow the X pattern, including the picture swap outside normal portrait.
     */
    public TestState counterclockwiseYRotation() {
        currentAxis = counterclockwiseYAxis;
        if(counterclockwiseYRotationEnabled) {
            if(ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/gyroscope_test_y_counterclockwise.png");
            } else {
                setDetailsImage("images/test_panels/gyroscope_test_y_clockwise.png");
            }
            return updateRotationVerification();
        } else {
            // Skip to the next state.
            logger.log(Logger.Level.INFO, "Skipping axis "+currentAxis.toString());
            return new TestState(this, "VERIFY_GYRO_AXIS", currentAxis.getNextState());   
        }
    }
    
    
    public TestState clockwiseYRotation() {
        currentAxis = clockwiseYAxis;
        if(clockwiseYRotationEnabled) {
            if(ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_NORMAL) {
                setDetailsImage("images/test_panels/gyroscope_test_y_clockwise.png");
            } else {
                setDetailsImage("images/test_panels/gyroscope_test_y_counterclockwise.png");
            }
            return updateRotationVerification();
        } else {
            // Skip to the next state.
            logger.log(Logger.Level.INFO, "Skipping axis "+currentAxis.toString());
            return new TestState(this, "VERIFY_GYRO_AXIS", currentAxis.getNextState());   
        }
    }
    
    
    /**
     * The Z pictures do not depend on screen orientation.
     */
    public TestState counterclockwiseZRotation() {
        currentAxis = counterclockwiseZAxis;
        if(counterclockwiseZRotationEnabled) {
            setDetailsImage("images/test_panels/gyroscope_test_z_counterclockwise.png");
            return updateRotationVerification();
        } else {
            // Skip to the next state.
            logger.log(Logger.Level.INFO, "Skipping axis "+currentAxis.toString());
            return new TestState(this, "VERIFY_GYRO_AXIS", currentAxis.getNextState());   
        }
    }
    
    
    public TestState clockwiseZRotation() {
        currentAxis = clockwiseZAxis;
        if(clockwiseZRotationEnabled) {
            setDetailsImage("images/test_panels/gyroscope_test_z_clockwise.png");
            return updateRotationVerification();
        } else {
            // Skip to the next state.
            logger.log(Logger.Level.INFO, "Skipping axis "+currentAxis.toString());
            return new TestState(this, "VERIFY_GYRO_AXIS", currentAxis.getNextState());   
        }
    }    
    
    
    /**
     * Final state: fills the gauge by setting the angle to the threshold on a counterclockwise
     * axis, records a pass and returns null, naming no further state.
     */
    public TestState rotationVerificationCompleted() {
        
        currentAxis = counterclockwiseXAxis;
        sumRotationAngle = rotationCompletedThreshold;
        keepPhoneSteady = true;
            
        final StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.gyroscope_test_completed));
        sb.append(" - ");
        sb.append(getContext().getString(R.string.pass_html));
        
        notifyAverageObservers();
        setResults(sb.toString());
        setSystemResult(TestResult.TestExecutionResult.PASS);
        return null;
    }
    
    
    /**
     * One sampling cycle of the current rotation step: it integrates, shows the instruction, then
     * picks the next state. A wrong-axis flag wins over everything. Otherwise the step first waits
     * until the angle passes smallestRotationThreshold in the required sign, then until
     * isRotationComplete. After that the angle and previous rate are reset and the chain moves to
     * the axis's next state.
     */
    public final TestState updateRotationVerification() {
        float zeroOffset;
        StringBuilder sb = new StringBuilder();
        
        final Map<Axis, Float> averageValues = getSensorAverageValues();
        
        if(currentAxis.getClockwiseRotation()) {
            sb.append(getContext().getString(R.string.gyroscope_test_rotate_clockwise));
        } else {
            sb.append(getContext().getString(R.string.gyroscope_test_rotate_counterclockwise));
        }
        
        // Integrated before the message is built, so the displayed angle includes this sample.
        integrateRotationAngle();
        // Non-consumer builds also show the axis, raw averages, offsets and the whole-degree
        // angle.
        if(!BuildConfigUtils.isConsumer()) {
            sb.append(" ");
            sb.append(currentAxis.getCurrentAxis().getValue().toUpperCase(Locale.ENGLISH));
            sb.append(".<br><br>");
            sb.append("X: ");
            sb.append(String.format("%.2f",averageValues.get(Axis.X)));
            sb.append(" - Offset:");
            sb.append(String.format("%.2f",offsetX));
            sb.append("<br>");
            sb.append("Y: ");
            sb.append(String.format("%.2f",averageValues.get(Axis.Y)));
            sb.append(" - Offset:");
            sb.append(String.format("%.2f",offsetY));
            sb.append("<br>");
            sb.append("Z: ");
            sb.append(String.format("%.2f",averageValues.get(Axis.Z)));
            sb.append(" - Offset:");
            sb.append(String.format("%.2f",offsetZ));
            sb.append("<br><br>");
            sb.append(getContext().getString(R.string.gyroscope_test_nb_degree));
            sb.append("<br>");
            sb.append((int)sumRotationAngle);
        }
        
        notifyAverageObservers();
        setResults(sb.toString());
        
        if(getBigValueOnWrongAxis()) {
            return new TestState(this, "WAIT_FOR_RESUME", "waitForResumeAfterBadValue");
        } else if(!currentAxis.getThresholdCleared()) {
    		// Clockwise needs a negative angle: with the default 15, an angle of -15 or less
    		// clears it, while counterclockwise needs +15 or more. The cycle that clears the gate
    		// does not check completion; that happens on the next cycle.
    		if(currentAxis.isClockwiseAxis(currentAxis)) {
    			if(sumRotationAngle <= -smallestRotationThreshold){
    				currentAxis.setThresholdCleared(true);
    			}
    		} else if(sumRotationAngle >= smallestRotationThreshold) {
    		    currentAxis.setThresholdCleared(true);
    		}
    		
            return new TimerTestState(this, "VERIFY_GYRO_AXIS", currentAxis.getLastStateReached(), 42);
        } else if(currentAxis.isRotationComplete()){
            // Reset so the next axis starts at zero and its first sample only seeds
            // previousAxisDelta, instead of averaging with this axis's rate.
            sumRotationAngle = 0;
            previousAxisDelta = 0f;
            
            // Vibration is skipped when setup obtained no Vibrator.
            if (vibrator != null){
                vibrator.vibrate(vibrateTimeInMs);    
            }
            
            return new TimerTestState(this, "VERIFY_GYRO_AXIS", currentAxis.getNextState(), 42);
        } else {
            return new TimerTestState(this, "VERIFY_GYRO_AXIS", currentAxis.getLastStateReached(), 42);
        }
    }

    /**
     * Holds the step with delay 100 until setReadyToContinue is called, keeping the angle and
     * previous rate at zero so the step restarts from nothing. It then clears both flags and
     * re-enters the interrupted rotation method. thresholdCleared is kept, so a step that had
     * already passed the gate only needs to reach completion.
     */
    public TestState waitForResumeAfterBadValue() {     
        previousAxisDelta = 0f;
        sumRotationAngle = 0f;
        
        if(readyToContinue) {
            readyToContinue = false;
            setBigValueOnWrongAxis(false);
            return new TestState(this, "RESUMING_LAST_STATE_REACHED", currentAxis.getLastStateReached());
        } else {
            return new TimerTestState(this, "WAIT_FOR_RESUME_AFTER_BAD_VALUE", "waitForResumeAfterBadValue", 100);
        }
    }
    
    /**
     * Integrates the angle that the phone is rotated, using a trapezoid method
     * of integration. Populates the value sumRotationAngle
     */
    public final void integrateRotationAngle(){        
        // Time since the previous sample, whichever state took it; after calibration this spans
        // the gap into the first rotation cycle.
        final long sampleTimeNanos = System.nanoTime() - lastSampleTimeNanos;
        final Map<Axis, Float> averageValues = getSensorAverageValues();
                
        // Rate on the current axis minus that axis's resting bias.
        float delta = (averageValues.get(currentAxis.getCurrentAxis())-currentAxis.getZeroOffset());
        
        // Only integrate once a full set of values have been taken.
        if(previousAxisDelta != 0 && Math.abs(delta) > minimumRotationSpeed) {
            final float currentDelta = (previousAxisDelta + delta)/2.0f;
            // Trapezoid step: the average of the previous and current rate in rad/s, times
            // seconds, converted to degrees. Example: rates 1.0 and 1.2 over 42 ms give 1.1 ×
            // 0.042 = 0.0462 rad, about 2.65 degrees.
            sumRotationAngle += (currentDelta*sampleTimeNanos/(float)1000000000.0)/((float)(Math.PI/180.0));
        } 
        // Updated even when the sample was too slow to integrate, so the next trapezoid uses this
        // rate.
        previousAxisDelta = delta;
        lastSampleTimeNanos = System.nanoTime();
    }
    
    /**
     * Builds the six axes, each naming its own state method for resuming and the next method in
     * the chain: X counterclockwise, X clockwise, Y counterclockwise, Y clockwise, Z
     * counterclockwise, Z clockwise, then rotationVerificationCompleted. Recreating the axes also
     * clears thresholdCleared and the offsets left from an earlier run.
     */
    public void setup() {
        super.setup();
        setDetailsImage("images/test_panels/gyroscope_test_keep_steady.png");
        
        counterclockwiseXAxis = new GyroAxis("counterclockwiseXRotation", "clockwiseXRotation",Axis.X,false);
        clockwiseXAxis = new GyroAxis("clockwiseXRotation", "counterclockwiseYRotation",Axis.X,true);
        counterclockwiseYAxis = new GyroAxis("counterclockwiseYRotation", "clockwiseYRotation",Axis.Y,false);
        clockwiseYAxis = new GyroAxis("clockwiseYRotation", "counterclockwiseZRotation",Axis.Y,true);
        counterclockwiseZAxis = new GyroAxis("counterclockwiseZRotation", "clockwiseZRotation",Axis.Z,false);
        clockwiseZAxis = new GyroAxis("clockwiseZRotation", "rotationVerificationCompleted",Axis.Z,true); 
        
        keepPhoneSteady = true;
        currentAxis = null;
        // The countdown starts at the full steady time, and a null currentAxis keeps
        // getPercentageCompleted at 0 until calibration begins.
        steadyTimeRemainingNanos = phoneSteadyTimeNanos;
        previousAxisDelta = 0f;
        sumRotationAngle = 0f;
        bigValueOnWrongAxis = false;
        readyToContinue = false;
        
        vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }
    
    @Override
    public TestState getPreconditionState() {
        return null;
    }
    
    @Override
    public boolean isImageAutoRotate(){
        return false;
    }
    
    @Override
    public boolean isOrientationLocked(){
        return true;
    }
    
    /**
     * Progress in percent for the current step: the magnitude of the angle over
     * rotationCompletedThreshold, capped at 100. It is 0 with no axis, and 1 while the angle is
     * zero or has the wrong sign. Example: a threshold of 320 and an angle of -160 on a clockwise
     * axis give 50.
     */
    public float getPercentageCompleted(){
        final float percentComplete = Math.abs(sumRotationAngle)/rotationCompletedThreshold*100;
        
        if(currentAxis == null) {
            return 0;
        } else if (currentAxis.getClockwiseRotation()) {
            if(sumRotationAngle >= 0) {
                return 1;
            } else if(percentComplete <= 100) {
            	return percentComplete; 
            } else {  
            	return 100;
            } 
        } else { // Counterclockwise
            if(sumRotationAngle <= 0) {
            	return 1;
            } else if(percentComplete <= 100) {
                return percentComplete; 
            } else {   
            	return 100;
            }
        }
    }
    

    public void setMaxValueDeltaOnCalibration(float max){
        maximumValueDeltaOnCalibration = max;
    }
    
	/**
	 * The value is stored as nanoseconds, as given; it takes effect at setup and at the next
	 * countdown restart.
	 */
	public void setPhoneSteadyTime(long phoneSteadyTime){
		phoneSteadyTimeNanos = phoneSteadyTime;
	}

    /**
     * Synchronized together with its setter, so the flag written from outside is read consistently
     * by updateRotationVerification.
     */
    public synchronized boolean getBigValueOnWrongAxis() {
        return bigValueOnWrongAxis;
    }

    public synchronized void setBigValueOnWrongAxis(boolean isBigValue) {
        this.bigValueOnWrongAxis = isBigValue;
    }
    
    public void setReadyToContinue(){
        readyToContinue = true;
    }
    
    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }
    
    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.GYROSCOPE_SENSOR;
    }
    
    /**
     * Matches the argument by name and parses its value; unknown names go to the superclass.
     * rotationCompletedThreshold goes through its setter for clamping, while the other limits are
     * stored unchecked. phoneSteadyTimerInMs is multiplied as a long, so 3000 becomes
     * 3,000,000,000 ns without overflow.
     */
    @Override
    public boolean setArgument(Argument argument) {
        if(argument.equals("rotationCompletedThreshold")) {
            setRotationCompletedThreshold(Argument.getIntegerValue(argument.getValue()));
            return true;
        } else if (argument.equals("minumumRotationSpeed")){
        	minimumRotationSpeed = Argument.getFloatValue(argument.getValue());
        	return true;
        } else if (argument.equals("maximumZeroOffsetOnCalibration")){
        	maximumZeroOffsetOnCalibration = Argument.getFloatValue(argument.getValue());
        	return true;
        } else if (argument.equals("maximumValueDeltaOnCalibration")){
        	maximumValueDeltaOnCalibration = Argument.getFloatValue(argument.getValue());
        	return true;
        } else if (argument.equals("phoneSteadyTimerInMs")) {
            // Convert to nanoseconds from ms
            phoneSteadyTimeNanos = 1000000L*Argument.getIntegerValue(argument.getValue());
            return true;
        } else if (argument.equals("testClockwiseXRotation")){
        	clockwiseXRotationEnabled = Argument.getBooleanValue(argument.getValue());
        	return true;
        } else if (argument.equals("testCounterClockwiseXRotation")){
        	counterclockwiseXRotationEnabled = Argument.getBooleanValue(argument.getValue());
        	return true;
        } else if (argument.equals("testClockwiseYRotation")){
        	clockwiseYRotationEnabled = Argument.getBooleanValue(argument.getValue());
        	return true;
        } else if (argument.equals("testCounterClockwiseYRotation")){
        	counterclockwiseYRotationEnabled = Argument.getBooleanValue(argument.getValue());
        	return true;
        } else if (argument.equals("testClockwiseZRotation")){
        	clockwiseZRotationEnabled = Argument.getBooleanValue(argument.getValue());
        	return true;
        } else if (argument.equals("testCounterClockwiseZRotation")){
        	counterclockwiseZRotationEnabled = Argument.getBooleanValue(argument.getValue());
        	return true;
        } else if (argument.equals("vibrateTimeInMs")){
        	vibrateTimeInMs = Argument.getIntegerValue(argument.getValue());
        	return true;
        }
        
        return super.setArgument(argument);
    }
    
    /**
     * Takes the magnitude, lowers smallestRotationThreshold to it when smaller so that the first
     * gate never exceeds the full rotation, and caps the result at 360. Examples: -10 sets both
     * thresholds to 10; 400 gives 360 and leaves smallestRotationThreshold unchanged.
     */
    public void setRotationCompletedThreshold(float threshold){
        if(threshold < 0) {
            threshold = Math.abs(threshold);
        }
        
    	if(threshold < smallestRotationThreshold) {
    		smallestRotationThreshold = threshold;
    	}
    	
        if(threshold > 360) {
            threshold = 360;
        }
        rotationCompletedThreshold = threshold;
    }
    
    /**
     * This and the getters below need currentAxis, which is null between setup and the first
     * calibration cycle.
     */
    public Axis getCurrentAxis(){
        return currentAxis.getCurrentAxis();
    }
    
    public boolean getClockwiseRotation(){
        return currentAxis.getClockwiseRotation();
    }
    
    public boolean getKeepPhoneSteady(){
        return keepPhoneSteady;
    }
    
    public float getSumRotationAngle(){
        return sumRotationAngle;
    }
    
    public boolean getThresholdCleared(){
        return currentAxis.getThresholdCleared();
    }
    
    /**
     * One direction on one axis, together with its place in the state chain. As an inner class,
     * isRotationComplete reads the outer sumRotationAngle and rotationCompletedThreshold.
     * zeroOffset is set by setCalibration, and thresholdCleared stays set for the life of the
     * object once cleared.
     */
    public class GyroAxis{

        public boolean clockwiseRotation;
        public String lastStateReached;
        public String nextState;
        public float zeroOffset;
        public boolean thresholdCleared;
        public Axis currentAxis;

        public GyroAxis(String lastStateReached_, String nextState_, Axis currentAxis_, boolean clockwiseRotation_){
            lastStateReached = lastStateReached_;
            nextState = nextState_;
            currentAxis = currentAxis_;
            clockwiseRotation = clockwiseRotation_;
            zeroOffset = 0.0f;
            thresholdCleared = false;
        }
        
        public boolean getClockwiseRotation(){
            return clockwiseRotation;
        }
        
        public Axis getCurrentAxis(){
            return currentAxis;
        }
        
        public String getLastStateReached(){
            return lastStateReached;
        }
        
        public String getNextState(){
            return nextState;
        }
        
        public boolean getThresholdCleared(){
            return thresholdCleared;
        }
        
        public float getZeroOffset(){
            return zeroOffset;
        }
        
        /**
         * A clockwise step completes at -threshold or below, a counterclockwise step at +threshold
         * or above; with 320, an angle of -320 completes a clockwise step.
         */
        public boolean isRotationComplete(){
            if(clockwiseRotation) {
                if(sumRotationAngle <= -rotationCompletedThreshold) {
                    return true;
                }
            } else {
                if(sumRotationAngle >= rotationCompletedThreshold) {
                    return true;
                }
            }
            
            return false;
        }

        public void setThresholdCleared(boolean thresholdCleared) {
			this.thresholdCleared = thresholdCleared;
		}

		public void setZeroOffset(float f){
            zeroOffset = f;
        }
       
        /**
         * Returns the flag of the axis passed in, not of this instance.
         */
        public boolean isClockwiseAxis(GyroAxis axis){
        	return axis.clockwiseRotation;
        }
        
        @SuppressLint("DefaultLocale") 
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append(getCurrentAxis().getValue().toUpperCase());
            sb.append(" ");
            if(getClockwiseRotation()) {
                sb.append("Clockwise");
            } else {
                sb.append("Counterclockwise");
            }
            
            return sb.toString();
        }
    }
}
