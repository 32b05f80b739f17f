/*
 * Runs a heart-rate sensor check that picks one of three paths in setup: a sensor-extension SDK
 * that streams IR and red optical readings, the platform SensorManager heart-rate sensor, or a
 * manual instruction that passes at once. On the SDK path, two listeners update shared reading
 * fields, a min/max pair and a sample counter, and waitForPass polls until enough samples and a
 * wide enough IR range are seen. On the SensorManager path, an external listener feeds a rate into
 * heartRate and a chain of timer states reads it: wait for a finger, take a first value, pass once
 * a different whole-number value arrives, then keep displaying. Results are HTML strings built
 * from string resources.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DisplayMessageTestActivity;
import com.google.common.util.concurrent.AtomicDouble;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.sensorextension.Ssensor;
import com.samsung.android.sdk.sensorextension.SsensorEvent;
import com.samsung.android.sdk.sensorextension.SsensorEventListener;
import com.samsung.android.sdk.sensorextension.SsensorExtension;
import com.samsung.android.sdk.sensorextension.SsensorManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeartRateSensorListener;

/*
 * Utilizes the Samsung SDK to determine if the HR Monitor functions.
 * If the Samsung SDK is not supported or unavailable, we fall back to the sensor manager,
 * and if that fails too, to the manual method.
 */
public class HeartRateMonitorSensorTest extends DisplayMessageTest {

    /**
     * Set only on the SensorManager path; getFirstRunState fails the test there if it is still
     * null.
     */
    private Sensor         heartRateSensor;
    private SensorEventListener heartRateListener;
    private SsensorExtension samsungExtension;
    private SsensorManager   samsungSensorManager;
    /**
     * At most one of these flags is set by setup, and neither when the manual method is used;
     * getFirstRunState branches on them.
     */
    private boolean usingSamsungSdk = false;
    private boolean usingSensorManager = false;

    /**
     * Stores each red reading; red feeds only the sample counter and the display, never the
     * min/max range.
     */
    private class RedSensorListener implements SsensorEventListener {
        @Override
        public void OnSensorChanged(SsensorEvent event) {
            redReading = event.values[0];
            updateResultsThrottled();
            countValidSample();
        }

        @Override
        public void OnAccuracyChanged(Ssensor sensor, int accuracy) {
        }
    }

    /**
     * Stores each IR reading and, once the settle readings are used up, widens the min/max range
     * from it.
     */
    private class IrSensorListener implements SsensorEventListener {
        @Override
        public void OnSensorChanged(SsensorEvent event) {
            irReading = event.values[0];
            
            // The first skipCount IR events (10, set in setup) are shown but kept out of min/max,
            // so early readings cannot widen the range.
            if (getSkipCount() > 0) {
                decrementSkipCount();
            } else {
                if (getIrReading() > getMaxReading()) {
                    setMaxReading(getIrReading());
                }
                
                if (getIrReading() < getMinReading()) {
                    setMinReading(getIrReading());
                }
            }
            updateResultsThrottled();
            countValidSample();
        }

        @Override
        public void OnAccuracyChanged(Ssensor sensor, int accuracy) {
        }
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        this.setName(R.string.heart_rate_monitor_sensor_test_label);
        this.setDescription(R.string.heart_rate_monitor_sensor_test_description);
        this.setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_heart_rate_monitor.png"));
        this.setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_heart_rate_monitor.png"));
        this.setDetailsImage("images/test_panels/heart_rate_monitor_test.png");

        heartRateSensor = null;
        // NaN here means no reading yet; waitForFingerToBeOnSensor keeps showing the ready message
        // while it stays NaN.
        heartRate = new AtomicDouble(Double.NaN);
        lastResultNanos = 0;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return DisplayMessageTestActivity.class;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.HEART_RATE_MONITOR;
    }

    @Override
    public List<String> getPermissions() {
        List<String> permissions = new ArrayList<String>();
        // BODY_SENSORS is requested only above KitKat, that is from API 20 on; older releases get
        // an empty list.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            permissions.add("android.permission.BODY_SENSORS");
        }
        return permissions;
    }

    private IrSensorListener irListener = null;
    private RedSensorListener redListener = null;
    private Ssensor irSensor = null;
    private Ssensor redSensor = null;
    
    //
    // readings to skip
    //
    private int skipCount;
    /**
     * Counts IR events still to be ignored for min/max; decremented once per IR event until it
     * reaches 0, and the returned value is not used.
     */
    private int getSkipCount() {
        return skipCount;
    }

    private int decrementSkipCount() {
        return skipCount--;
    }
    
    private float irReading;
    private float getIrReading() {return irReading;}
    
    private float redReading;
    private float getRedReading() {return redReading;}
    
    /**
     * The extremes of IR readings after the settle period; setup seeds max with Float.MIN_VALUE
     * and min with Float.MAX_VALUE, so the first counted positive reading replaces both.
     */
    private float maxReading;
    private float getMaxReading() {return maxReading;}
    private float setMaxReading(float maxReading) {return this.maxReading = maxReading;}
    
    private float minReading;
    private float getMinReading() {return minReading;}
    private float setMinReading(float minReading) {return this.minReading = minReading;}
    
    /**
     * Minimum level both IR and red must reach for a sample to count, and the width the IR range
     * must exceed; set by the hrmThreshold argument, and 0 if that argument never arrives.
     */
    private float threshold;
    private float getThreshold() {return threshold;}
    
    private int validSampleCount;
    /**
     * Needs 11 counted samples because the test is strictly greater than 10; countValidSample
     * stops counting once this holds, so the count settles at 11.
     */
    private boolean hasEnoughSamples() { return validSampleCount > 10;}
    /**
     * Example: max 5200, min 4900 and threshold 200 give a range of 300, which passes; a range
     * exactly equal to the threshold does not.
     */
    private boolean rangeExceedsThreshold() { return getMaxReading() - getMinReading() > getThreshold(); }
    
    //
    // the user does not have to move their fingers.
    // ir and red readings at or above the threshold for more than 10 samples and max - min above the threshold pass the test.
    //
    private String buildResultsText() {
        // Picks a headline (success when passed, the first instruction once enough samples are in
        // but the range is short, otherwise the second), then adds red and IR values, max against
        // threshold and range against threshold. The max line is marked pass when enough samples
        // are counted, not by comparing max with the threshold.
        StringBuilder builder = new StringBuilder();
        if (this.hasPassed()) {
            builder.append(getContext().getString(R.string.heart_rate_monitor_sensor_samsung_test_success));
        } else if (this.hasEnoughSamples()) {
            builder.append(getContext().getString(R.string.heart_rate_monitor_sensor_samsung_test_instruction));
        } else {
            builder.append(getContext().getString(R.string.heart_rate_monitor_sensor_samsung_test_instruction2));
        }
        builder.append("<br>");
        // The casts truncate the float readings, so 4987.6 is shown as 4987.
        builder.append(String.format(getContext().getString(R.string.heart_rate_monitor_sensor_samsung_test_display_results),
                                     (int)getRedReading(), (int)getIrReading()));

        builder.append("<br>");
        builder.append(String.format(getContext().getString(R.string.heart_rate_monitor_sensor_samsung_test_display_results_max),
                                     (int)getMaxReading(), (int) getThreshold()));
        if (this.hasEnoughSamples()) {
            builder.append(" - ");
            builder.append(getContext().getString(R.string.pass_html));
        }
        builder.append("<br>");
        builder.append(String.format(getContext().getString(R.string.heart_rate_monitor_sensor_samsung_test_display_results_range),
                                     (int)(getMaxReading() - getMinReading()), (int) getThreshold()));
        if (this.rangeExceedsThreshold()) {
            builder.append(" - ");
            builder.append(getContext().getString(R.string.pass_html));
        }
        
        return builder.toString();
    }
    
    /**
     * A pass on the SDK path needs both conditions at the same time: more than 10 counted samples
     * and an IR range wider than the threshold.
     */
    private boolean hasPassed() { return this.hasEnoughSamples() && this.rangeExceedsThreshold(); }
    
    private long lastResultNanos;
    private int resultIntervalMs;
    /**
     * Called from both sensor listeners on every event; rebuilds the text only when more than
     * resultIntervalMs has passed since the last rebuild. On the SDK path the interval is 0 until
     * waitForPass raises it to 2000, so before a pass nearly every event rebuilds the text.
     */
    private void updateResultsThrottled() {
        long currentResultNanos = System.nanoTime();
        // The product is computed in int: 2000 ms gives 2,000,000,000 ns, which fits, so intervals
        // must stay at or below 2147 ms.
        if ((currentResultNanos - lastResultNanos) > (resultIntervalMs * 1000000)) {
            setResults(buildResultsText());
            lastResultNanos = currentResultNanos;
        }
    }

    private void countValidSample() {
        // Readings start at -1 in startSamsungSdk, so nothing is counted until both the IR and the
        // red listener have delivered a value.
        if (getIrReading() != -1 && getRedReading() != -1) {
            // Both readings must reach the threshold; with threshold 100, IR 150 and red 90 is not
            // counted.
            if (getIrReading() >= getThreshold() && getRedReading() >= getThreshold() && !this.hasEnoughSamples()) {
                validSampleCount++;
            }
        }
    }
    
    /**
     * Resets the SensorManager-path state, finds the heart-rate sensor and registers the listener
     * at normal delay. A missing service and a missing sensor are both signalled with
     * NullPointerException, which setup catches to fall through to the manual method.
     */
    @SuppressWarnings(value = {"deprecation"})
    private void startSensorManager() throws NullPointerException {
        firstReading = -1;
        // With NaN stored, Float.compare finds the first negative rate different, so that status
        // code is logged once.
        lastLoggedRate = Float.NaN;
        this.heartRate.set(Double.NaN);
        SensorManager sensorManager = (SensorManager)this.getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null) {
            throw new NullPointerException("Sensor manager is null");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            heartRateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        } else {
            // heart rate sensor type used before API 21
            heartRateSensor = sensorManager.getDefaultSensor(65562);
        }

        if (heartRateSensor == null) {
            throw new NullPointerException("Heart Rate Monitor sensor is null");
        }

        // The listener gets this test instance, whose public setHeartRate writes into heartRate;
        // apart from that, only the resets here and in init change it.
        heartRateListener = new HeartRateSensorListener(this);

        sensorManager.registerListener(heartRateListener, heartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);

        setResults(this.getContext().getString(R.string.heart_rate_monitor_sensor_test_instruction) +
                this.getContext().getString(R.string.heart_rate_monitor_sensor_test_ready));
    }

    /**
     * Sets both readings to -1 before registering so countValidSample ignores them until real
     * values arrive. Throws SsdkUnsupportedException, also when either required feature is
     * disabled, and setup catches it to try the SensorManager path.
     */
    private void startSamsungSdk() throws SsdkUnsupportedException {
        irReading = -1;
        redReading = -1;
        
        irListener = new HeartRateMonitorSensorTest.IrSensorListener();
        redListener = new HeartRateMonitorSensorTest.RedSensorListener();

        samsungExtension = new SsensorExtension();
        samsungExtension.initialize(this.getContext());
        samsungSensorManager = new SsensorManager(this.getContext(), samsungExtension);

        // feature 2 feeds the IR listener, feature 3 the RED listener
        if (!samsungExtension.isFeatureEnabled(2)
                || !samsungExtension.isFeatureEnabled(3)) {
            logger.log(Logger.Level.ERROR, "IR and RED sensors are not enabled...");
            throw new SsdkUnsupportedException("Sdk can't access required features (IR and RED)", 1);
        }
        irSensor = samsungSensorManager.getDefaultSensor(2);
        redSensor =samsungSensorManager.getDefaultSensor(3);
        samsungSensorManager.registerListener(irListener, irSensor, SensorManager.SENSOR_DELAY_NORMAL);
        samsungSensorManager.registerListener(redListener, redSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Tries the three methods in order and stops at the first that starts; only the SDK path seeds
     * min/max, the sample count and the skip count, and only the manual path sets
     * resultIntervalMs.
     */
    @Override
    public void setup() {
        super.setup();

        //
        // attempt to use the samsung sdk.
        //
        logger.log(Logger.Level.INFO, "Trying to use Samsung SDK method.");
        try {
            this.startSamsungSdk();
            this.setDescription(R.string.heart_rate_monitor_sensor_samsung_description);
            this.setResults(getContext().getString(R.string.heart_rate_monitor_sensor_samsung_test_instruction));
            maxReading = Float.MIN_VALUE;
            minReading = Float.MAX_VALUE;
            validSampleCount = 0;
            skipCount = 10; // let some readings settle...
            logger.log(Logger.Level.INFO, "Samsung SDK method worked; Using it.");
            usingSamsungSdk = true;
            return; // we're done.
        } catch(SsdkUnsupportedException ex) {
            logger.log(Logger.Level.DEBUG, ex); // log the exception but run the fallback tests.
        }
        
        //
        // use the sensormanager
        //
        logger.log(Logger.Level.INFO, "Couldn't use Samsung SDK; Trying sensorManager method.");
        try {
            this.startSensorManager();
            logger.log(Logger.Level.INFO, "sensorManager method worked; using it.");
            usingSensorManager = true;
            return;
        }catch (NullPointerException ex) {
            logger.log(Logger.Level.DEBUG, ex);  // log the exception but run the fallback tests.
        }
        
        // manual method
        this.resultIntervalMs = 500;
        // Neither sensor path started, so both flags stay false and getFirstRunState shows the
        // manual instruction and passes.
        logger.log(Logger.Level.INFO, "Couldn't use sensorManager method; falling back to manual method.");
    }

    @Override
    public boolean setArgument(Argument argument) {
        // Only hrmThreshold is handled here; any other argument goes to the parent, whose return
        // value is passed on.
        if (argument.getName().equals("hrmThreshold")) {
            threshold = Argument.getFloatValue(argument.getValue());
            return true;
        }
        return super.setArgument(argument);
    }

    /**
     * The SensorManager listener is unregistered whenever the service exists; the SDK listeners
     * only when both SDK sensors were obtained, so the SDK manager is not touched on the other
     * paths.
     */
    @Override
    public void teardown() {
        SensorManager sensorManager = (SensorManager)this.getContext().getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            sensorManager.unregisterListener(heartRateListener);
        }

        if (irSensor != null && redSensor != null) {
            samsungSensorManager.unregisterListener(irListener, irSensor);
            samsungSensorManager.unregisterListener(redListener, redSensor);
        }
    }

    @Override
    public boolean isSuspendable() {
        return true;
    }

    /**
     * Rate written through setHeartRate and polled by the timer states; NaN means nothing received
     * yet, and negative values are status codes rather than rates (-1 shown as measuring, -3 as
     * finger removed, other negatives as no read).
     */
    private AtomicDouble heartRate;
    /**
     * Whole-number first rate captured in waitFirstValue; waitSecondValue passes only on a
     * different whole number.
     */
    private int firstReading;
    /**
     * Last negative rate that was logged, so a repeated status code is logged once rather than on
     * every poll.
     */
    private float lastLoggedRate;
    private float getHeartRate(){
        return (float) heartRate.get();
    }
    public final void setHeartRate(float heartRate){
        this.heartRate.set(heartRate);
    }

    @Override
    public TestState getPreconditionState() {
        // No precondition required, return null.
        return null;
    }

    /**
     * On the SDK path, missing sensors set FAIL but the waitForPass state is still returned; on
     * the SensorManager path a missing sensor sets FAIL and returns null, so the timer chain never
     * starts. The manual path shows its instruction and sets PASS directly.
     */
    @Override
    public TestState getFirstRunState() {
        if (this.usingSamsungSdk) {
            if(irSensor == null || redSensor == null) {
                this.setResults(getContext().getString(R.string.heart_rate_monitor_sensor_test_open_fail));
                this.setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
            return new TestState(this, "WAIT_FOR_PASS", "waitForPass");
        } else if (this.usingSensorManager) {
            if (heartRateSensor == null) {
                this.setResults(getContext().getString(R.string.heart_rate_monitor_sensor_test_open_fail));
                logger.log(Logger.Level.INFO, "Couldn't get initialized hrm sensor; assuming failure");
                this.setSystemResult(TestResult.TestExecutionResult.FAIL);
                return null;
            }
            return new TestState(this, "WAIT_FOR_FINGER_TO_BE_ON_SENSOR", "waitForFingerToBeOnSensor");
        }

        this.setResults(getContext().getString(R.string.heart_rate_monitor_sensor_test_instruction_manual));
        this.setSystemResult(TestResult.TestExecutionResult.PASS);
        return null;
    }
    
    /**
     * These helpers join string resources with double HTML line breaks: ready while waiting for a
     * finger, measuring while a value is pending, and the no-read and finger-removed forms put
     * their status line first.
     */
    private String getReadyMessage(){
        return getContext().getString(R.string.heart_rate_monitor_sensor_test_instruction) +
                "<br><br>" +
                getContext().getString(R.string.heart_rate_monitor_sensor_test_ready);
    }
    
    private String getMeasuringMessage(){
        return getContext().getString(R.string.heart_rate_monitor_sensor_test_instruction) +
                "<br><br>" +
                getContext().getString(R.string.heart_rate_monitor_sensor_test_measuring);
    }
    
    private String getNoReadMessage() {
        return getContext().getString(R.string.heart_rate_monitor_sensor_test_no_heart_rate_read) +
                "<br><br>" +
                getContext().getString(R.string.heart_rate_monitor_sensor_test_instruction) +
                "<br><br>" +
                getContext().getString(R.string.heart_rate_monitor_sensor_test_measuring);
    }

    private String getFingerRemovedMessage() {
        return getContext().getString(R.string.heart_rate_monitor_sensor_test_finger_removed) +
               "<br><br>" +
               getContext().getString(R.string.heart_rate_monitor_sensor_test_instruction) +
               "<br><br>" +
               getContext().getString(R.string.heart_rate_monitor_sensor_test_ready);
    }

    /**
     * Uses the current-value format when showValue is true and the last-valid-value format
     * otherwise, and adds the pass marker once the system result is PASS, so every value shown
     * after waitSecondValue's pass carries it.
     */
    private String buildValueMessage(int value, boolean showValue) {

        StringBuilder builder = new StringBuilder();

        builder.append(String.format(
                showValue
                    ? getContext().getString(R.string.heart_rate_monitor_sensor_test_show_value)
                    : getContext().getString(R.string.heart_rate_monitor_sensor_test_show_last_valid_value),
                value));

        if (this.getSystemResult() == TestResult.TestExecutionResult.PASS) {
            builder.append(" - ");
            builder.append(getContext().getString(R.string.pass_html));
        }

        return builder.toString();
    }

    private String buildValueMessageWithPrefix(int value, boolean showValue, String prefix) {
        return prefix + "<br><br>" + buildValueMessage(value, showValue);
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    /**
     * Set only by the last branch of readHRMSensorAndDisplayIt; it stays 0 until that branch first
     * runs.
     */
    private int lastValidRate;

    /**
     * Final looping state after a pass: status codes keep showing lastValidRate behind a status
     * prefix, and any other value becomes the new lastValidRate; the state reschedules itself with
     * a TimerTestState of 100.
     */
    public TestState readHRMSensorAndDisplayIt(){
        if (Float.compare(getHeartRate(), -1.0f) == 0) {
            this.setResults(buildValueMessageWithPrefix(lastValidRate, false, getContext().getString(R.string.heart_rate_monitor_sensor_test_measuring)));
        } else if (Float.compare(getHeartRate(), -3.0f) == 0) {
            this.setResults(buildValueMessageWithPrefix(lastValidRate, false, getContext().getString(R.string.heart_rate_monitor_sensor_test_finger_removed)));
        } else if (Float.compare(getHeartRate(), -5.0f) == 0 || getHeartRate() < 0) {
            if (Float.compare(lastLoggedRate, getHeartRate()) != 0) {
                lastLoggedRate = getHeartRate();
                logger.log(Logger.Level.INFO, "Could not read valid heart rate, HMR Value: " + getHeartRate());
            }
            this.setResults(buildValueMessageWithPrefix(lastValidRate, false, getContext().getString(R.string.heart_rate_monitor_sensor_test_no_heart_rate_read)));
        } else {
            lastValidRate = (int) getHeartRate();
            this.setResults(buildValueMessage(lastValidRate, true));
        }

        return new TimerTestState(this, "READ_HEART_RATE_MONITOR_SENSOR", "readHRMSensorAndDisplayIt", 100);
    }

    /**
     * Polled with a TimerTestState of 250 until hasPassed; on a pass it sets PASS, slows the
     * listeners' text refresh to one rebuild per 2000 ms and returns null, and the listeners stay
     * registered until teardown.
     */
    public TestState waitForPass(){
        if(this.hasPassed()){
            this.setSystemResult(TestResult.TestExecutionResult.PASS);
            this.resultIntervalMs = 2000;
            return null;
        }else{
            return new TimerTestState(this, "WAIT_FOR_PASS", "waitForPass", 250);
        }
    }

    /**
     * First state of the SensorManager chain. NaN must be tested first: NaN < 0 is false, so it
     * would otherwise reach the last branch and be cast to 0. A -1 or a real value moves on to
     * waitFirstValue, which records the real value as firstReading on its next poll; -3 and other
     * negatives keep waiting here.
     */
    public TestState waitForFingerToBeOnSensor() {
        if (Float.compare(getHeartRate(), Float.NaN) == 0) {
            this.setResults(getReadyMessage());
            return new TimerTestState(this, "WAIT_FOR_FINGER_TO_BE_ON_SENSOR", "waitForFingerToBeOnSensor", 100);
        } else if (Float.compare(getHeartRate(), -1.0f) == 0) {
            this.setResults(getMeasuringMessage());
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_FIRST_VALUE", "waitFirstValue", 500);
        } else if (Float.compare(getHeartRate(), -3.0f) == 0) {
            this.setResults(getFingerRemovedMessage());
            return new TimerTestState(this, "WAIT_FOR_FINGER_TO_BE_ON_SENSOR", "waitForFingerToBeOnSensor", 100);
        } else if (Float.compare(getHeartRate(), -5.0f) == 0 || getHeartRate() < 0) {
            if (Float.compare(lastLoggedRate, getHeartRate()) != 0) {
                lastLoggedRate = getHeartRate();
                logger.log(Logger.Level.INFO, "Could not read valid heart rate, HMR Value: " + getHeartRate());
            }
            this.setResults(getNoReadMessage());
            return new TimerTestState(this, "WAIT_FOR_FINGER_TO_BE_ON_SENSOR", "waitForFingerToBeOnSensor", 100);
        } else {
            this.setResults(buildValueMessageWithPrefix((int) getHeartRate(), true,
                    getContext().getString(R.string.heart_rate_monitor_sensor_test_first_reading_received)));
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_FIRST_VALUE", "waitFirstValue", 100);
        }
    }
    /**
     * Records the first real rate as firstReading and moves to waitSecondValue; -3 sends control
     * back to waitForFingerToBeOnSensor, while -1 and other negatives keep polling here.
     */
    public TestState waitFirstValue(){
        if (Float.compare(getHeartRate(), -1.0f) == 0){
            this.setResults(this.getMeasuringMessage());
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_FIRST_VALUE", "waitFirstValue", 100);
        } else if (Float.compare(getHeartRate(), -3.0f) == 0) {
            this.setResults(getFingerRemovedMessage());
            return new TimerTestState(this, "WAIT_FOR_FINGER_TO_BE_ON_SENSOR", "waitForFingerToBeOnSensor", 100);
        } else if (Float.compare(getHeartRate(), -5.0f) == 0 || getHeartRate() < 0) {
            if (Float.compare(lastLoggedRate, getHeartRate()) != 0) {
                lastLoggedRate = getHeartRate();
                logger.log(Logger.Level.INFO, "Could not read valid heart rate, HMR Value: " + getHeartRate());
            }
            this.setResults(getNoReadMessage());
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_FIRST_VALUE", "waitFirstValue", 100);
        } else{
            firstReading = (int) getHeartRate();
            this.setResults(buildValueMessageWithPrefix((int) getHeartRate(), true,
                    this.getContext().getString(R.string.heart_rate_monitor_sensor_test_first_reading_received)));
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_SECOND_VALUE", "waitSecondValue", 100);
        }
    }

    /**
     * Passes once a real rate differs from firstReading as a whole number: with firstReading 72, a
     * reading of 72.8 truncates to 72 and keeps waiting, while 75 sets PASS and hands over to
     * readHRMSensorAndDisplayIt. Status codes, including -3, stay in this state and keep showing
     * firstReading.
     */
    public TestState waitSecondValue(){
        if(Float.compare(getHeartRate(), -1.0f) == 0){
            this.setResults(buildValueMessageWithPrefix(firstReading, false, getMeasuringMessage()));
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_SECOND_VALUE", "waitSecondValue", 100);
        } else if (Float.compare(getHeartRate(), -3.0f) == 0) {
            this.setResults(buildValueMessageWithPrefix(firstReading, false, getFingerRemovedMessage()));
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_SECOND_VALUE", "waitSecondValue", 100);
        } else if (Float.compare(getHeartRate(), -5.0f) == 0 || getHeartRate() < 0) {
            if (Float.compare(lastLoggedRate, getHeartRate()) != 0) {
                lastLoggedRate = getHeartRate();
                logger.log(Logger.Level.INFO, "Could not read valid heart rate, HMR Value: " + getHeartRate());
            }
            this.setResults(buildValueMessageWithPrefix(firstReading, false, getNoReadMessage()));
            return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_SECOND_VALUE", "waitSecondValue", 100);
        } else{
            if((int) getHeartRate() != firstReading){
                this.setSystemResult(TestResult.TestExecutionResult.PASS);
                this.setResults(buildValueMessage((int) getHeartRate(), true));
                return new TimerTestState(this, "READ_HEART_RATE_MONITOR_SENSOR_AND_DISPLAY_IT", "readHRMSensorAndDisplayIt", 100);
            }else{
                this.setResults(buildValueMessageWithPrefix((int) getHeartRate(), true,
                        this.getContext().getString(R.string.heart_rate_monitor_sensor_test_first_reading_received)));
                return new TimerTestState(this, "WAIT_HEART_RATE_MONITOR_SENSOR_SECOND_VALUE", "waitSecondValue", 100);
            }
        }
    }
}
