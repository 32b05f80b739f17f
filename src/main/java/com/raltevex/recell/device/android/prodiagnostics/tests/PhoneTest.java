/*
 * Offers a start button and, once it is pressed, hands a phone number to the system as a dial or
 * call intent. getFirstRunState checks that a number was supplied and then enters waitStart.
 * waitStart polls every 250 ms until onStart, the StartButtonTestActivity callback, sets
 * startClicked. dialNumber then fires the intent and marks the test passed. setArgument fills
 * phoneNumber and dialOnly, but init resets both to their defaults, so arguments only take effect
 * when set after init.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhoneTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {

    /**
     * Written by the button callback onStart and read by the polling state waitStart; the atomic
     * type lets those two paths share the flag.
     */
    public AtomicBoolean startClicked;
    /**
     * True selects ACTION_DIAL, which only opens the dialer with the number filled in. False, the
     * default from init, selects ACTION_CALL, which places the call and relies on the CALL_PHONE
     * permission listed in getPermissions.
     */
    public boolean dialOnly;
    /**
     * Empty by default; if it is still empty when getFirstRunState runs, the test fails without
     * showing the button.
     */
    public String phoneNumber;

    public TestState dialNumber(){
        Intent callIntent = new Intent();

        if (dialOnly) {
            callIntent.setAction(Intent.ACTION_DIAL);
        }
        else {
            callIntent.setAction(Intent.ACTION_CALL);
        }
        // The tel: scheme carries the number, so a phoneNumber of 123 becomes tel:123.
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        // Android requires this flag when an activity is started from a context that is not itself
        // an Activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(callIntent);
        // The pass is recorded as soon as the intent is handed off; the outcome of the dial or
        // call is not checked, and the method returns no next state.
        setSystemResult(TestResult.TestExecutionResult.PASS);

        return null;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return StartButtonTestActivity.class;
    }

    @Override
    public String getButtonString() {
        if (dialOnly) {
            return getContext().getString(R.string.phone_test_button_label_dial);
        }
        return getContext().getString(R.string.phone_test_button_label_call);
    }

    @Override
    public TestState getFirstRunState() {
        // An empty number is the only case that fails here; any other string is accepted as is.
        if ( phoneNumber.equals("") ) {
            setResults("Missing a phoneNumber Argument");
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }
        else {
            // The number is inserted into the formatted results text, so the screen shows which
            // number will be used.
            setResults(String.format(getContext().getString(R.string.phone_test_results),phoneNumber));
            // Turns on the button that init turned off, before waiting for the press.
            setStartButtonState(true);
            return new TestState(this,"WAIT_START_OF_TEST","waitStart");
        }
    }

    @Override
    public List<String> getPermissions() {
        List<String> list = new ArrayList<String>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        list.add(Manifest.permission.CALL_PHONE);
        return list;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.PHONE;
    }

    @Override
    public void init() {
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.phone_test_label);
        setDescription(R.string.phone_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_phone.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_phone.png"));
        setDetailsImage("images/test_panels/phone_test.png");
        startClicked = new AtomicBoolean(false);
        dialOnly = false;
        phoneNumber = "";
        setStartButtonState(false);
    }

    @Override
    public void onStart() {
        startClicked.set(true);
    }

    @Override
    public boolean setArgument(Argument argument) {
        // The dialOnly value is converted with Argument.getBooleanValue and phoneNumber is stored
        // unchanged; any other argument goes to the parent class.
        if ( argument.equals("dialOnly") ) {
            dialOnly = Argument.getBooleanValue(argument.getValue());
            return true;
        }
        else if ( argument.equals("phoneNumber") ) {
            phoneNumber = argument.getValue();
            return true;
        }

        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        super.setup();
        // Clearing the flag here makes a rerun wait for a new press instead of reusing an earlier
        // click.
        startClicked.set(false);
    }

    public TestState waitStart(){
        // Moves to dialNumber only after onStart has set the flag.
        if ( startClicked.get() ) {
            return new TestState(this,"DIAL_NUMBER","dialNumber");
        }
        else {
            // Re-enabled on every 250 ms poll, so the button stays usable for the whole wait.
            setStartButtonState(true);
            return new TimerTestState(this,"WAIT_START_OF_TEST","waitStart",250);
        }
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }


    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public void teardown() {

    }
}
