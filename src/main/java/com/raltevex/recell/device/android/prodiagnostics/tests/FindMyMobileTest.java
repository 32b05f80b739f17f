/*
 * Checks whether two device-tracking system settings are turned off and reports each one as a pass
 * or fail line. getFirstRunState reads both settings once into the public flags, then hands off to
 * a DISPLAY RESULT state that names displayResult. displayResult builds the text from those flags
 * and sets the overall result. The flags are a snapshot, so displayResult does not see a setting
 * changed after the first state runs.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.provider.Settings;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class FindMyMobileTest extends Test {

    /**
     * True when the remote_control system setting is nonzero. Only getFirstRunState sets it, along
     * with reactivationLockEnabled for lock_my_mobile.
     */
    public boolean remoteControlEnabled;
    public boolean reactivationLockEnabled;


    /**
     * Builds two lines joined by <br>, each made of an enabled or disabled label, a dash and a
     * pass or fail marker. It passes only when both flags are false. Example: remote control on
     * and lock off gives an enabled-fail line, a disabled-pass line and an overall FAIL. No
     * further state is returned after the results are set.
     */
    public TestState displayResult() {

        StringBuilder results = new StringBuilder();

        if(remoteControlEnabled) {
            results.append(getContext().getString(R.string.find_my_mobile_test_remote_controls_enabled));
            results.append(" - ");
            results.append(getContext().getString(R.string.fail_html));
        } else {
            results.append(getContext().getString(R.string.find_my_mobile_test_remote_controls_disabled));
            results.append(" - ");
            results.append(getContext().getString(R.string.pass_html));
        }
        results.append("<br>");

        if(reactivationLockEnabled) {
            results.append(getContext().getString(R.string.find_my_mobile_test_reactivation_lock_enabled));
            results.append(" - ");
            results.append(getContext().getString(R.string.fail_html));
        } else {
            results.append(getContext().getString(R.string.find_my_mobile_test_reactivation_lock_disabled));
            results.append(" - ");
            results.append(getContext().getString(R.string.pass_html));
        }

        if(!remoteControlEnabled && !reactivationLockEnabled) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        } else {
            setSystemResult(TestResult.TestExecutionResult.FAIL);
        }

        setResults(results.toString());


        return null;
    }


    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {

        // A missing setting reads as the default 0, so an absent key counts as disabled and leads
        // toward a pass; any nonzero value counts as enabled.
        remoteControlEnabled = (Settings.System.getInt(getContext().getContentResolver(), "remote_control", 0) != 0);
        reactivationLockEnabled = (Settings.System.getInt(getContext().getContentResolver(), "lock_my_mobile", 0) != 0);
        return new TestState(this, "DISPLAY RESULT", "displayResult");
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.FIND_MY_MOBILE;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.find_my_mobile_test_label);
        setDescription(R.string.find_my_mobile_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_find_my_mobile.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_find_my_mobile.png"));
        setDetailsImage("images/test_panels/find_my_mobile_test.png");
    }

    @Override
    public void teardown() {

    }
}
