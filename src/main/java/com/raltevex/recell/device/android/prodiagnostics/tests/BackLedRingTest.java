/*
 * Background test that passes as soon as the screen turns off, polling the power manager every 100
 * ms. setup fetches the PowerManager, and the first state runs waitScreenOff, which either ends
 * the test with a pass or schedules itself again. There is no precondition state, and teardown has
 * nothing to undo because the test changes no settings.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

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

public class BackLedRingTest extends Test {

    /**
     * Set in setup; waitScreenOff fetches it again if it is still null.
     */
    public PowerManager powerManager;

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        // Pairs the state label with the name of the polling method below.
        return new TestState(this, "WAIT_SCREEN_OFF", "waitScreenOff");
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.back_led_ring_test_label);
        setDescription(R.string.back_led_ring_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_back_led_ring.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_back_led_ring.png"));
        setDetailsImage("images/test_panels/back_led_ring_test.png");
    }

    @Override
    public void setup() {
        powerManager = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public void teardown() {
        // Nothing to do here
    }

    @SuppressLint("NewApi")
    public TestState waitScreenOff() {
        // Without a power manager nothing is checked on this pass; it logs, retries the lookup and
        // falls through to the reschedule at the end.
        if (powerManager == null) {
            logger.log(Logger.Level.ERROR, "Failed to get power manager");
            powerManager = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);
        } else {
            boolean finishTest;

            // isScreenOn is deprecated in 20+
            if (Build.VERSION.SDK_INT >= 20) {
                // A non-interactive device counts as screen off, for example after the power
                // button is pressed.
                finishTest = !powerManager.isInteractive();
            } else {
                finishTest = !powerManager.isScreenOn();
            }

            if (finishTest) {
                // Returning null after the pass schedules no further state, which ends the
                // polling.
                setSystemResult(TestResult.TestExecutionResult.PASS);
                return null;
            }
        }

        // Reached when the screen is still on or the manager was missing, so the check repeats 100
        // ms later.
        return new TimerTestState(this, "WAIT_SCREEN_OFF", "waitScreenOff", 100);
    }


    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BACK_LED_RING;
    }
}
