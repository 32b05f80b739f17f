/*
 * Detects a USB on-the-go connection by counting attached USB devices. init stores the count at
 * that moment as a baseline. lookForConnection then re-reads the count through a 250 timer state
 * and passes once the count exceeds the baseline. The test reports DISABLED below API level 21 and
 * runs in the background.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class UsbOtgTest extends Test {

	/**
	 * The baseline only ever moves down after init, so unplugging and then replugging a device
	 * still registers as a new connection.
	 */
	public int deviceCount;

	/**
	 * Returns -1 when the USB service is unavailable; with -1 as both baseline and reading, the
	 * count never exceeds the baseline.
	 */
	public int countConnectedDevices() {
        UsbManager usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
		if (usbManager == null) {
			Log.e("UsbOtgTest", "Can't get USB manager");
			return -1;
		} else {
			return usbManager.getDeviceList().size();
		}
	}
	
	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return BasicTestActivity.class;
	}

	@Override
	public TestState getFirstRunState() {
		return new TestState(
				this,
				"WAIT_FOR_OTG_CONNECTION" /*statename*/,
				"lookForConnection" /*methodname*/
		);
	}

	@Override
	public Test.TestSupport getTestSupport() {
        if (Build.VERSION.SDK_INT < 21) {
            return Test.TestSupport.DISABLED;
        } else {
            return Test.TestSupport.ENABLED;
        }
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.OTG;
	}

	@Override
	public void init() {
		super.init();
		setName(R.string.usb_otg_test_label);
		setDescription(R.string.usb_otg_test_instructions);
		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_otg.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_otg.png"));
		setDetailsImage("images/test_panels/otg_test.png");
		deviceCount = countConnectedDevices();
	}
	
	public TestState lookForConnection() {
        StringBuilder builder = new StringBuilder();
		int numDevices = countConnectedDevices();
		Log.i("UsbOtgTest", "looking for connection");
		Log.i("UsbOtgTest", String.format("Got device list of length %d", numDevices));
		// Lowering the baseline on a drop lets a reconnect pass. With baseline 1 and a reading of
		// 0, the baseline becomes 0, and a later reading of 1 passes.
		if (numDevices < deviceCount) {
			deviceCount = numDevices;
		}
		if (numDevices > deviceCount) {
            builder.append(getContext().getString(R.string.usb_otg_test_connected));
			setSystemResult(TestResult.TestExecutionResult.PASS);
		} else {
            builder.append(getContext().getString(R.string.usb_otg_test_please_connect));
		}

		// Only a pass gets the status suffix, so the waiting prompt carries no pass or fail
		// marker.
		if (getSystemResult() == TestResult.TestExecutionResult.PASS) {
			appendResultStatus(builder);
		}
		setResults(builder.toString());
		// Returning null stops the polling after a pass; otherwise the same state is queued again
		// with a 250 timer.
		if (getSystemResult().equals(TestResult.TestExecutionResult.PASS)) {
			return null;
		} else {
			return new TimerTestState(
					this,
					"WAIT_FOR_OTG_CONNECTION" /*statename*/,
					"lookForConnection" /*methodname*/,
					250
			);
		}
	}
	
	/**
	 * Add a PASS or FAIL result to a StringBuilder.
	 * @param builder A StringBuilder to append the result to.
	 * @return The given StringBuilder.
	 */
	public final StringBuilder appendResultStatus(StringBuilder builder) {
        // The marker reflects getSystemResult at call time rather than anything the caller passes
        // in.
        builder.append(" - ");
		if (getSystemResult() == TestResult.TestExecutionResult.PASS) {
            builder.append(getContext().getString(R.string.pass_html));
		} else {
            builder.append(getContext().getString(R.string.fail_html));
		}
		return builder;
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
	public void teardown() {}

	@Override
	public boolean doesRunInBackground() {
		return true;
	}

}
