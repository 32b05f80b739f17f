package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.tests.LoopbackTest;

import unnamed.LoopbackDescriptionUpdater;

/**
 * Audio loopback test screen: the proximity sensor turns the test controls on or off, and the
 * loopback audio parameters follow the activity's visibility.
 */
public class LoopbackTestActivity extends BasicTestActivity implements SensorEventListener {

    public SensorManager sensorManager;
    public LoopbackTest loopbackTest;

    // Accessor for LoopbackDescriptionUpdater
    public static TextView getDescriptionTextView(LoopbackTestActivity activity) {
        return activity.descriptionTextView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loopbackTest = (LoopbackTest)getTest();
    }

    @Override
    public void onPause() {
        AudioManager audioManager;

        // The listener is removed and the off parameters applied on pause, so audio routing and
        // the sensor are not left active in the background.
        if(sensorManager != null){
            sensorManager.unregisterListener(this);
        }
        audioManager = loopbackTest.getAudioManager();
        if(audioManager != null) {
            audioManager.setParameters(loopbackTest.getOffParameters());
            audioManager.abandonAudioFocus(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        AudioManager audioManager;
        // The sensor is registered again on each resume to match the unregister in onPause.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if(sensorManager != null) {
            Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor != null) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        audioManager = loopbackTest.getAudioManager();
        if(audioManager != null) {
            audioManager.setParameters(loopbackTest.getOnParameters());
        }
        super.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 means something covers the sensor, such as the phone held to the ear,
            // so the controls are disabled to ignore stray touches.
            if (event.values[0] == 0) {
                getTest().setControlsEnabled(false);
            }
            else {
                getTest().setControlsEnabled(true);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void updateDescription(final Test test){
        final DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        // The description (microphone position and speaker filled into the test's text) is set by
        // LoopbackDescriptionUpdater. The lines below it were written against another framework API
        // (ENTER/RUNNING states, instruction mappings, updateScrollText) that this tree does not have.
        runOnUiThread(new LoopbackDescriptionUpdater(this, test, deviceDescriptor));
        // runOnUiThread(new Runnable() {
        //     @Override
        //     public void run() {
        //         //We need to read again the test state, we can't use the parameter reference
        //         TestResult.TestExecutionResult s = test.getSystemResult();
        //         if (s == TestResult.TestExecutionResult.ENTER) {
        //             updateScrollText(showInstructions(deviceDescriptor.getTestInstructions(getTest().getName(), s, test.getTypedLogger()),
        //                             test.getInstructionsMapping(s, test.getTypedLogger()),
        //                             "Instructions"),
        //                     test.getExtraDescription());
        //             // This runs only in ENTER state, so the expression is always false and the
        //             // controls are disabled.
        //             setControlsEnabled((s != TestResult.TestExecutionResult.RUNNING) && (s != TestResult.TestExecutionResult.ENTER));
        //         }
        //     }
        // });
    }
}
