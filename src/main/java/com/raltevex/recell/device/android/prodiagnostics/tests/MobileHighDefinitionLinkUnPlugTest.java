/*
 * Runs a two-stage check on an HDMI connection. It first waits until an HDMI state of PLUGGED is
 * recorded, then waits until UNPLUGGED is recorded, and passes on the unplug. setup registers an
 * HdmiPlugReceiver, built with this test, for the android.intent.action.HDMI_PLUGGED broadcast,
 * and teardown unregisters it. hdmiState is the only state the receiver and the two polling
 * methods share. Each polling method reads that field when the framework runs it, and re-schedules
 * itself through a TimerTestState until the value it wants appears.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import unnamed.HdmiPlugReceiver;

public class MobileHighDefinitionLinkUnPlugTest extends Test {

    public BroadcastReceiver hdmiReceiver;
    /**
     * Starts null, so neither wait method matches anything until setHdmiState has been called.
     */
    public MobileHighDefinitionLinkTest.HdmiState hdmiState;

    // Lets the receiver record the latest HDMI state on the test.
    public static MobileHighDefinitionLinkTest.HdmiState setHdmiState(MobileHighDefinitionLinkUnPlugTest test,
            MobileHighDefinitionLinkTest.HdmiState state) {
        test.hdmiState = state;
        return state;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        // The third argument names the method that runs this state. State names and method names
        // here must stay in step with the wait methods below.
        return new TestState(this, "WAIT_HDMI_PLUGGED", "waitHdmiPlugged");
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MOBILE_HD_LINK;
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
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.mobile_high_definition_link_unplug_test_label);
        setDescription(R.string.mobile_high_definition_link_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_usb.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_usb.png"));
        setDetailsImage("images/test_panels/usb_test_remove.png");
    }

    @Override
    public void setup() {
        super.setup();

        // monitor plug and unplug of hdmi
        hdmiReceiver = new HdmiPlugReceiver(this);
        IntentFilter hdmiFilter = new IntentFilter("android.intent.action.HDMI_PLUGGED");
        // teardown unregisters this exact receiver object from the same ProDiagnostics context, so
        // hdmiReceiver must still hold the instance registered here.
        ProDiagnostics.getInstance().getContext().registerReceiver(hdmiReceiver, hdmiFilter);
    }

    @Override
    public void teardown() {
        ProDiagnostics.getInstance().getContext().unregisterReceiver(hdmiReceiver);
    }

    public TestState waitHdmiPlugged() {
        TestState result;
        // A null or UNPLUGGED value keeps polling, and only PLUGGED moves on. On PLUGGED the
        // results text switches to the prompt to unplug.
        if (hdmiState == MobileHighDefinitionLinkTest.HdmiState.PLUGGED) {
            setResults(getContext().getString(R.string.mobile_high_definition_link_unplug_test_unplug_hml));
            result = new TestState(this, "WAIT_HDMI_UNPLUGGED", "waitHdmiUnPlugged");
        } else {
            // Re-enters this same method after the 250 timer value, so polling repeats until a
            // PLUGGED value is recorded.
            result = new TimerTestState(this, "WAIT_HDMI_PLUGGED", "waitHdmiPlugged", 250);
        }
        return result;
    }

    public TestState waitHdmiUnPlugged() {
        TestState result = null;
        // On UNPLUGGED the method records PASS and returns null, which ends the state chain.
        if (hdmiState == MobileHighDefinitionLinkTest.HdmiState.UNPLUGGED) {
            setResults(getContext().getString(R.string.mobile_high_definition_link_test_hdmi_unplugged) + " - " + getContext().getString(R.string.pass_html));
            setSystemResult(TestResult.TestExecutionResult.PASS);
        } else {
            setResults(getContext().getString(R.string.mobile_high_definition_link_unplug_test_unplug_hml));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            result = new TimerTestState(this, "WAIT_HDMI_UNPLUGGED", "waitHdmiUnPlugged", 250);
        }
        return result;
    }

}
