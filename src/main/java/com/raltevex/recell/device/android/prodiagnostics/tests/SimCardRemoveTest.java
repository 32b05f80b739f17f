/*
 * Runs a background SIM removal check that passes only while every slot it reads reports
 * SIM_STATE_ABSENT, and fails on any other state, a ready card included. The first state,
 * updateSimCardInfo, rebuilds an HTML results string, calls getSimCardInfo once per slot and
 * reschedules itself every 500 ms. Each read takes the state from TelephonyManagerEx per slot on
 * multi-SIM devices, else from intentSimState when the descriptor asks for broadcasts, else from
 * TelephonyManager. In broadcast mode setup registers a receiver that fills intentSimState and
 * teardown unregisters it. init must run before setup, because both read deviceDescriptor.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger.Level;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;
import com.mediatek.telephony.TelephonyManagerEx;

import unnamed.SimCardRemoveReceiver;

public class SimCardRemoveTest extends Test {
    public TelephonyManager telephonyManager;    
    public DeviceDescriptor deviceDescriptor;
    
    /**
     * Stays -1 until a broadcast delivers a state. In broadcast mode updateSimCardInfo treats -1
     * as no data yet and keeps waiting.
     */
    public int intentSimState = -1;

    /**
     * Non-null only while the receiver is registered, so teardown unregisters exactly the instance
     * setup registered and otherwise does nothing.
     */
    private SimCardRemoveReceiver registeredSimCardRemoveReceiver;

    /**
     * Carries slot 0's verdict to the slot 1 call within the same poll. Each multi-SIM poll reads
     * slot 0 first, so a value left from an earlier poll is overwritten before it is used.
     */
    private TestExecutionResult firstSlotResult;

    // Called by the SIM state receiver with the state read from the broadcast
    public static int setIntentSimState(SimCardRemoveTest test, int simState) {
        test.intentSimState = simState;
        return simState;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "UPDATE_SIM_CARD_INFO", "updateSimCardInfo");
    }

    @Override
    public boolean isSubjective() {
        return false;
    }
    
    /**
     * simCardPosition is the slot index (0 or 1) on multi-SIM devices and is ignored otherwise,
     * where callers pass -1. Sets the system result as a side effect; with two slots, slot 0's
     * result is held until slot 1 is read, so one result per poll is set, FAIL if either fails.
     */
    public String getSimCardInfo(int simCardPosition) {
        int simState;
        TestExecutionResult result = TestExecutionResult.INCOMPLETE;
 
        // Multi-SIM takes precedence over the broadcast flag, so on a device with both, the
        // per-slot query is used and intentSimState is not read here.
        if (deviceDescriptor.hasMultiSim()) {
            TelephonyManagerEx telephonyManagerEx = new TelephonyManagerEx(getContext());
            simState = telephonyManagerEx.getSimState(simCardPosition);
        } else if (deviceDescriptor.useIntentForSimCardTest()) {
            simState = intentSimState;
        } else {
            simState = telephonyManager.getSimState();
        }
        
        StringBuilder builder = new StringBuilder();
        
        if (deviceDescriptor.hasMultiSim()) {
            // The slot label is 1-based: position 0 formats the resource with 1 and position 1
            // with 2.
            builder.append(String.format(getContext().getString(R.string.sim_card_test_state_multi_sim),(simCardPosition+1)));
        } else {
            builder.append(getContext().getString(R.string.sim_card_test_state));
        }        
        
        builder.append(" ");
        
        // Switch matching does not depend on case order, so default still catches only states not
        // listed as cases, such as SIM_STATE_UNKNOWN. Only ABSENT leaves result at INCOMPLETE;
        // every other branch sets FAIL.
        switch (simState) {
        case TelephonyManager.SIM_STATE_ABSENT:
            // pass
            builder.append(getContext().getString(R.string.sim_card_test_absent));
            break;            
        default:
            builder.append(getContext().getString(R.string.sim_card_test_unknown));
            result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            builder.append(getContext().getString(R.string.sim_card_test_network_locked));
            result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            builder.append(getContext().getString(R.string.sim_card_test_puk_required));
            result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            builder.append(getContext().getString(R.string.sim_card_test_pin_required));
            result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_READY:
            builder.append(getContext().getString(R.string.sim_card_test_ready));
            result = TestExecutionResult.FAIL;
            break;
        }
        
        // INCOMPLETE can only come from the ABSENT branch, so it becomes PASS; for example, READY
        // fails and ABSENT passes.
        if (!(result == TestExecutionResult.FAIL)) {
            result = TestExecutionResult.PASS;
        }
        
        builder.append(" - ");
        
        if (result == TestExecutionResult.PASS) {
            builder.append(getContext().getString(R.string.pass_html));
        } else {
            builder.append(getContext().getString(R.string.fail_html));
        }
        
        // Single-SIM reads pass -1 and go straight to the last branch. With two slots: slot 0
        // READY sets firstSlotResult to FAIL, so slot 1 ABSENT still sets FAIL; slot 0 ABSENT with
        // slot 1 ABSENT sets PASS.
        if (simCardPosition == 0) {
            firstSlotResult = result;
        } else if (simCardPosition == 1 && firstSlotResult == TestExecutionResult.FAIL) {
            setSystemResult(TestExecutionResult.FAIL);
        } else {
            setSystemResult(result);
        }
        
        return builder.toString();
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public boolean isSuspendable() {
        return true;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public TestType getTestType() {
        return TestType.SIM_CARD_REMOVE;
    }

    @Override
    public void init() {
        super.init();
        
        // Fetched here rather than in setup; setup and both state helpers dereference it.
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        
        setName(R.string.sim_card_remove_test_label);
        setDescription(R.string.sim_card_remove_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_sim_card.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_sim_card.png"));
        setDetailsImage("images/test_panels/sim_card_test.png");
    }

    @Override
    public void setup() {
        super.setup();
        
        // May be null; updateSimCardInfo checks for that and ends the test with FAIL.
        telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
        
        // Built on every setup but registered only in broadcast mode, where it listens for
        // SIM_STATE_CHANGED.
        SimCardRemoveReceiver simCardRemoveReceiver = new SimCardRemoveReceiver(this);
        IntentFilter simCardRemoveIntentFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
        
        // The receiver is registered on the application context, not the test context, and
        // teardown unregisters it.
        if (deviceDescriptor.useIntentForSimCardTest()) {
            ProDiagnostics.getInstance().getContext().registerReceiver(simCardRemoveReceiver, simCardRemoveIntentFilter);
            registeredSimCardRemoveReceiver = simCardRemoveReceiver;
        }
    }

    @Override
    public void teardown() {
        if (registeredSimCardRemoveReceiver != null) {
            ProDiagnostics.getInstance().getContext().unregisterReceiver(registeredSimCardRemoveReceiver);
            // Cleared so a second teardown does not unregister again. Android throws
            // IllegalArgumentException when asked to unregister a receiver that is not registered.
            registeredSimCardRemoveReceiver = null;
        }
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    public TestState updateSimCardInfo() {
        StringBuilder builder = new StringBuilder();
        
        // Without a telephony manager the test fails at once and returns no next state, which ends
        // the polling.
        if (telephonyManager == null) {
            logger.log(Level.ERROR, "Could not instantiate telephony manager.");

            setSystemResult(TestExecutionResult.FAIL);

            setResults(getContext().getString(R.string.sim_card_test_access_fail));
            
            return null;
        } else {
            
            // No timeout applies here. Until the first broadcast arrives it re-checks every 500 ms
            // and leaves the results text unchanged.
            if (deviceDescriptor.useIntentForSimCardTest() && intentSimState == -1) {
                return new TimerTestState(this, "UPDATE_SIM_CARD_INFO", "updateSimCardInfo", 500);
            }
            
            // The restart notice is placed ahead of the per-slot lines, separated by two HTML line
            // breaks.
            if (deviceDescriptor.shouldRestartAfterSimCardInsert()) {
                builder.append(getContext().getString(R.string.sim_card_remove_restart));
                builder.append("<br>");
                builder.append("<br>");
            }
            
            if (deviceDescriptor.hasMultiSim()) {
                // Slot 0 must be read before slot 1, since the slot 1 call combines its own result
                // with firstSlotResult.
                builder.append(getSimCardInfo(0));
                builder.append("<br>");
                builder.append("<br>");
                builder.append(getSimCardInfo(1));
            } else {
                builder.append(getSimCardInfo(-1));
            }
            
            setResults(builder.toString());
            
            // Always rescheduled, so the display and result follow a card being removed or
            // reinserted for as long as the test runs.
            return new TimerTestState(this, "UPDATE_SIM_CARD_INFO", "updateSimCardInfo", 500);
        }
    }
    
    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
