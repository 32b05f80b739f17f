/*
 * Reports each SIM slot's state, operator name and serial number as HTML, and fails when the
 * state's keyword appears in failStates. failStates comes from the "failStates" suite argument, or
 * setup fills it with absent and unknown. updateSimCardInfo rebuilds the results every 500 ms and
 * calls getSimCardInfo once per slot. The state comes from TelephonyManagerEx on multi-SIM
 * devices, else from a broadcast-filled intentSimState when the descriptor asks for it, else from
 * TelephonyManager. In broadcast mode setup registers the receiver and teardown unregisters it.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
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
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.SIMUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;
import com.mediatek.telephony.TelephonyManagerEx;

import java.util.ArrayList;
import java.util.List;

import unnamed.SimCardTestReceiver;

public class SimCardTest extends Test {
    /**
     * Name matched in setArgument; the argument's list value replaces the default fail states.
     */
    public static final String FAIL_STATES_ARGUMENT = "failStates";
    
    public TelephonyManager telephonyManager;
    
    /**
     * Holds lowercase keywords that contains compares exactly: absent, unknown, networklocked,
     * pukrequired, pinrequired, ready. It is non-null after setup.
     */
    public List<String> failStates;
    
    public DeviceDescriptor deviceDescriptor;
    
    /**
     * Stays -1 until a SIM_STATE_CHANGED broadcast reports a state; polling in broadcast mode
     * waits while it stays -1.
     */
    public int intentSimState = -1;

    /**
     * Non-null only while registered, so teardown unregisters just the instance that setup
     * registered.
     */
    private SimCardTestReceiver registeredSimCardTestReceiver;

    // Called by the SIM state receiver with the state read from the broadcast
    public static int setIntentSimState(SimCardTest test, int simState) {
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
    public int getInstructionDialogMessage() {
        return R.string.sim_card_test_instruction_dialog;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }
    
    @Override
    public List<String> getPermissions() {
        // READ_PHONE_STATE covers the TelephonyManager.getSimSerialNumber call on the single-SIM
        // path.
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        return permissions;
    }
    
    public String getSimCardInfo(int simCardPosition) {
        int simState;
        TestExecutionResult result = TestExecutionResult.INCOMPLETE;
        // Assigned only on the multi-SIM path. The later operator and serial lookups use it under
        // the same hasMultiSim check, so it is never dereferenced while null.
        TelephonyManagerEx telephonyManagerEx=null;
        
        if (deviceDescriptor.hasMultiSim()) {
            telephonyManagerEx = new TelephonyManagerEx(getContext());
            simState = telephonyManagerEx.getSimState(simCardPosition);
        } else if (deviceDescriptor.useIntentForSimCardTest()) {
            simState = intentSimState;
        } else {
            simState = telephonyManager.getSimState();
        }
        
        
        StringBuilder builder = new StringBuilder();
        
        if (deviceDescriptor.hasMultiSim()) {
            builder.append(String.format(getContext().getString(R.string.sim_card_test_state_multi_sim),(simCardPosition+1)));
        } else {
            builder.append(getContext().getString(R.string.sim_card_test_state));
        }        
        
        builder.append(" ");
        
        // The verdict depends only on failStates. With the default {absent, unknown}, READY stays
        // INCOMPLETE and becomes PASS while ABSENT fails; with a configured list of just "ready",
        // READY fails and ABSENT passes. States not listed as cases fall to default and are
        // checked against "unknown".
        switch (simState) {
        case TelephonyManager.SIM_STATE_ABSENT:
            builder.append(getContext().getString(R.string.sim_card_test_absent));
            if (failStates.contains("absent"))
                result = TestExecutionResult.FAIL;
            break;            
        default:
            builder.append(getContext().getString(R.string.sim_card_test_unknown));
            if (failStates.contains("unknown"))
                result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            builder.append(getContext().getString(R.string.sim_card_test_network_locked));
            if (failStates.contains("networklocked"))
                result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            builder.append(getContext().getString(R.string.sim_card_test_puk_required));
            if (failStates.contains("pukrequired"))
                result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            builder.append(getContext().getString(R.string.sim_card_test_pin_required));
            if (failStates.contains("pinrequired"))
                result = TestExecutionResult.FAIL;
            break;
        case TelephonyManager.SIM_STATE_READY:
            builder.append(getContext().getString(R.string.sim_card_test_ready));
            if (failStates.contains("ready"))
                result = TestExecutionResult.FAIL;
            break;
        }
        
        // Any state whose keyword is not configured ends up PASS.
        if (!(result == TestExecutionResult.FAIL)) {
            result = TestExecutionResult.PASS;
        }
        
        builder.append(" - ");
        
        if (result == TestExecutionResult.PASS) {
            builder.append(getContext().getString(R.string.pass_html));
        } else {
            builder.append(getContext().getString(R.string.fail_html));
        }
        
        // Output for one slot is three HTML lines: the state with its verdict, the operator, then
        // the SIM serial.
        builder.append("<br>");

        builder.append(getContext().getString(R.string.sim_card_test_operator));
        builder.append(" ");
        
        if (deviceDescriptor.hasMultiSim()) {
            builder.append(telephonyManagerEx.getSimOperatorName(simCardPosition));
        } else {
            // On a single-SIM device the operator name comes from SIMUtils rather than from the
            // telephonyManager field.
            builder.append(SIMUtils.getCarrier());
        }
        
        builder.append("<br>");

        builder.append(getContext().getString(R.string.sim_card_test_id));
        builder.append(" ");
        
        if (deviceDescriptor.hasMultiSim()) {
            builder.append(telephonyManagerEx.getSimSerialNumber(simCardPosition));
        } else {
            // StringBuilder appends a null serial as the text "null".
            builder.append(telephonyManager.getSimSerialNumber());
        }
        
        setSystemResult(result);
        
        return builder.toString();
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
        return TestType.SIM_CARD;
    }

    @Override
    public void init() {
        super.init();
        
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        
        setName(R.string.sim_card_test_label);
        setDescription(R.string.sim_card_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_sim_card.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_sim_card.png"));
        setDetailsImage("images/test_panels/sim_card_test.png");
    }

    @Override
    public boolean setArgument(Argument argument) {
        // Returns true for the failStates argument and passes every other name to the superclass.
        if (argument.equals(FAIL_STATES_ARGUMENT)) {
            failStates = Argument.getList(argument);
            return true;
        }
        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        super.setup();
        
        telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
        
        // Defaults apply only when no argument set the list before setup. A configured empty list
        // stays empty, and then every state passes.
        if (failStates == null) {
            failStates = new ArrayList<String>();
            failStates.add("absent");
            failStates.add("unknown");
        }
        
        SimCardTestReceiver simCardRemoveReceiver = new SimCardTestReceiver(this);
        IntentFilter simCardRemoveIntentFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
        
        // Registered on the application context only in broadcast mode; the instance is kept so
        // teardown can unregister it.
        if (deviceDescriptor.useIntentForSimCardTest()) {
            ProDiagnostics.getInstance().getContext().registerReceiver(simCardRemoveReceiver, simCardRemoveIntentFilter);
            registeredSimCardTestReceiver = simCardRemoveReceiver;
        }
    }

    @Override
    public void teardown() {
        if (registeredSimCardTestReceiver != null) {
            ProDiagnostics.getInstance().getContext().unregisterReceiver(registeredSimCardTestReceiver);
            // Cleared so a repeated teardown does not unregister twice, which Android rejects with
            // IllegalArgumentException.
            registeredSimCardTestReceiver = null;
        }
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    public TestState updateSimCardInfo() {
        StringBuilder builder = new StringBuilder();
        
        // Fails at once and returns no next state, which ends the polling.
        if (telephonyManager == null) {
            logger.log(Level.ERROR, "Could not instantiate telephony manager.");

            setSystemResult(TestExecutionResult.FAIL);

            setResults(getContext().getString(R.string.sim_card_test_access_fail));
            
            return null;
        } else {
            
            // Waits in 500 ms steps, with no timeout, until the first broadcast arrives; the
            // results are not updated meanwhile.
            if (deviceDescriptor.useIntentForSimCardTest() && intentSimState == -1) {
                return new TimerTestState(this, "UPDATE_SIM_CARD_INFO", "updateSimCardInfo", 500);
            }
            
            if (deviceDescriptor.shouldRestartAfterSimCardInsert()) {
                builder.append(getContext().getString(R.string.sim_card_test_restart));
                builder.append("<br>");
                builder.append("<br>");
            }
            
            // Slots 0 and 1 are shown one after the other, separated by a blank HTML line.
            if (deviceDescriptor.hasMultiSim()) {
                builder.append(getSimCardInfo(0));
                builder.append("<br>");
                builder.append("<br>");
                builder.append(getSimCardInfo(1));
            } else {
                builder.append(getSimCardInfo(-1));
            }
            
            
            setResults(builder.toString());
            
            // Rescheduled unconditionally, so the displayed state follows card changes while the
            // test runs.
            return new TimerTestState(this, "UPDATE_SIM_CARD_INFO", "updateSimCardInfo", 500);
        }
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
