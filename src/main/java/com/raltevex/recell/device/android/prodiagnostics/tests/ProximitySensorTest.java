/*
 * Checks the proximity sensor by having the user produce readings on both sides of the
 * descriptor's threshold. setup resets the shared value to NaN, finds the default proximity sensor
 * and registers a ProximitySensorEventListener that is handed this test; teardown unregisters it.
 * getFirstRunState leads to waitFirstValue, which polls every 100 ms until a non-NaN value is
 * present. readProximitySensor then runs every 250 ms: it classifies each reading through
 * buildProximitySensorString and marks the test passed once both sides have been seen.
 * ProximityAndLightSensorTest calls buildProximitySensorString, isPassed and getProximityValue
 * directly.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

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
import com.google.common.util.concurrent.AtomicDouble;

import unnamed.ProximitySensorEventListener;

public class ProximitySensorTest extends Test {
    
    /**
     * Assigned only in setup. It stays null when no proximity sensor is found, and
     * getFirstRunState turns that into a fail.
     */
    public Sensor sensor;
    /**
     * Kept so that teardown unregisters the same listener object that setup registered.
     */
    public SensorEventListener listener;
    public DeviceDescriptor deviceDescriptor;

    // Test has passed when both states have been passed
    public boolean coverPassed;
    /**
     * Set by a reading at or below the threshold, while coverPassed is set by one above it.
     * Neither flag is cleared until the next setup.
     */
    public boolean uncoverPassed;

    /**
     * NaN means no reading yet. init and setup store NaN, setProximityValue stores readings, and
     * the waiting states test for NaN.
     */
    public AtomicDouble proximityValue;


    public StringBuilder buildProximitySensorString(StringBuilder sb, int sensorValue){
        
        // A reading above the threshold takes the far branch and sets coverPassed; one at or below
        // it takes the near branch and sets uncoverPassed. With a threshold of 3, a reading of 5
        // marks the first flag and 0 marks the second. The flags only ever turn on here, so the
        // result builds up across calls.
        if ( sensorValue > deviceDescriptor.getProximitySensorThreshold() ) {
            sb.append(getContext().getString(R.string.proximity_sensor_test_cover_sensor));
            sb.append(getContext().getString(R.string.proximity_sensor_test_show_value));
            sb.append(" "+getContext().getString(R.string.proximity_sensor_test_far));
            coverPassed = true;
        } else {
            sb.append(getContext().getString(R.string.proximity_sensor_test_uncover_sensor));
            sb.append(getContext().getString(R.string.proximity_sensor_test_show_value));
            sb.append(" "+getContext().getString(R.string.proximity_sensor_test_near));
            uncoverPassed = true;
        }
        
        return sb;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        if (sensor == null){
            setResults(getContext().getString(R.string.proximity_sensor_test_open_fail));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }
        else {
            return new TimerTestState(this, "WAIT_PROXIMITY_SENSOR_VALUE", "waitFirstValue", 500);
        }
    }

    public Sensor getProximitySensor(){
        return sensor;
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.proximity_sensor_test_instruction_dialog;
    }

    /**
     * Narrows the stored double to float; NaN stays NaN, which the waiting states rely on.
     */
    public synchronized float getProximityValue(){
        return (float) proximityValue.get();
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.PROXIMITY_SENSOR;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.proximity_sensor_test_label);
        setDescription(R.string.proximity_sensor_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_proximity_sensor.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_proximity_sensor.png"));
        setDetailsImage("images/test_panels/proximity_sensor_test.png");
        sensor = null;
        proximityValue = new AtomicDouble(Double.NaN);
    }

    public boolean isPassed(){
        return coverPassed && uncoverPassed;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    public TestState readProximitySensor(){

        // The reading is truncated to int before the threshold comparison, so 2.9 is compared as
        // 2.
        int sensorValue = (int) getProximityValue();
        StringBuilder sb = new StringBuilder();
        sb = buildProximitySensorString(sb,sensorValue);

        // Both branches reschedule this state every 250 ms, so readings keep updating after a
        // pass. Only the pass branch records PASS and adds the pass suffix.
        if ( isPassed() ) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
            sb.append(" - " + getContext().getString(R.string.pass_html));
            setResults(sb.toString());
            return new TimerTestState(this, "READ_PROXIMITY_SENSOR_VALUE", "readProximitySensor", 250);
        }
        else {
            setResults(sb.toString());
            return new TimerTestState(this, "READ_PROXIMITY_SENSOR_VALUE", "readProximitySensor", 250);
        }
    }

    public synchronized void setProximityValue(float f){
        proximityValue.set(f);
    }

    @Override
    public void setup() {
        super.setup();
        // Resetting the value and both flags makes a rerun wait for a fresh reading and require
        // both sides again.
        proximityValue.set(Double.NaN);
        coverPassed = false;
        uncoverPassed = false;
        setResults(getContext().getString(R.string.proximity_sensor_test_wait_first_value));

        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        // Without the sensor service, nothing is registered and sensor keeps its earlier value.
        if ( manager != null ) {
            sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

            if (sensor != null) {
                listener = new ProximitySensorEventListener(this);
                manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        else {
            logger.log(Logger.Level.ERROR,"Sensor manager is null");
        }
    }

    @Override
    public void teardown(){
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if ( sensorManager != null ) {
            sensorManager.unregisterListener(listener);
        }
    }

    public TestState waitFirstValue(){

        // Float.compare is used because NaN is never equal to NaN with ==; the comparison returns
        // zero only when the value is NaN.
        if ( Float.compare(getProximityValue(),Float.NaN) == 0 ) {
            return new TimerTestState(this,"WAIT_PROXIMITY_SENSOR_VALUE","waitFirstValue",100);
        }
        else {
            return new TestState(this,"READ_PROXIMITY_SENSOR_VALUE","readProximitySensor");
        }
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }
}
