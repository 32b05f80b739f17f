/*
 * Checks a charging connection by reading the plug code from the sticky battery-changed broadcast.
 * checkPlugState polls through a 250 timer until the plug matches the expected code, or in both
 * mode either USB or AC. It then hands over to refreshPlugState, which re-reads the plug through a
 * 50 timer and rewrites a running report. During refresh, one mismatched reading fails the test
 * permanently. setArgument chooses the expected code and mode.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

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
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class UsbWiggleTest extends Test {

	/**
	 * Accepted values of the testType argument; an unrecognised value behaves like both_mode.
	 */
	public static final String AC_MODE = "ac_mode";
	public static final String TEST_TYPE_NAME = "testType";
	public static final String USB_MODE = "usb_mode";
	public static final String BOTH_MODE = "both_mode";

	/**
	 * Overwritten on each poll by checkPlugState and refreshPlugState.
	 */
	public Intent batteryStatus;
	/**
	 * Matched only outside both mode. If no testType argument is given, it stays 0 and bothMode
	 * stays false.
	 */
	public int expectedPlugState;
	public boolean bothMode;

	@Override
	public Class<? extends TestActivity> getActivityClass() {
		return BasicTestActivity.class;
	}

	public TestState checkPlugState() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// With a null receiver nothing is registered; the call just returns the current sticky
		// battery intent.
		batteryStatus = ProDiagnostics.getInstance().getContext().registerReceiver(null, filter);
		// Plug state is an integer code (USB is 2, AC is 1)
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		// A missing plug extra reads as -1, which matches neither USB nor AC nor any expected
		// code, so the test keeps waiting.
		if (bothMode) {
			if (status == BatteryManager.BATTERY_PLUGGED_USB || status == BatteryManager.BATTERY_PLUGGED_AC) {
				return new TestState(
						this,
						"REFRESH_PLUG_STATE" /*statename*/,
						"refreshPlugState" /*methodname*/
				);
			} else {
                setResults(getContext().getString(R.string.usb_wiggle_test_result_plug_in));
				return new TimerTestState(
						this,
						"CHECK_USB_PLUG_STATE" /*statename*/,
						"checkPlugState" /*methodname*/,
						250
				);
			}
		} else {
			if (status == expectedPlugState) {
				return new TestState(
						this,
						"REFRESH_PLUG_STATE" /*statename*/,
						"refreshPlugState" /*methodname*/
				);
			} else {
				// Only USB and AC have prompts; any other expected code, such as the default 0,
				// keeps waiting without changing the text.
				if (expectedPlugState == BatteryManager.BATTERY_PLUGGED_USB) {
                    setResults(getContext().getString(R.string.usb_wiggle_test_result_plug_in_usb));
				} else if (expectedPlugState == BatteryManager.BATTERY_PLUGGED_AC) {
                    setResults(getContext().getString(R.string.usb_wiggle_test_result_plug_in_ac));
				}
				return new TimerTestState(this,
                        "CHECK_USB_PLUG_STATE", "checkPlugState", 250);
			}
		}
	}

	@Override
	public TestState getFirstRunState() {
		return new TestState(
				this,
				"CHECK_USB_PLUG_STATE" /*statename*/,
				"checkPlugState" /*methodname*/
		);
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.USB;
	}

	@Override
	public void init() {
		super.init();
		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.usb_wiggle_test_label);
		setDescription(R.string.usb_wiggle_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_usb_wiggle.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_usb_wiggle.png"));
		setDetailsImage("images/test_panels/usb_wiggle_test.png");
	}

	/**
	 * Rebuilds the report on every poll, so it shows the current reading together with the lasting
	 * failure line.
	 */
	public TestState refreshPlugState() {
		StringBuilder builder = new StringBuilder();
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryStatus = ProDiagnostics.getInstance().getContext().registerReceiver(null, filter);
		// Plug state is an integer code (USB is 2, AC is 1)
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        builder.append(getContext().getString(R.string.usb_wiggle_test_plug_state));
		builder.append(" ");
		if (bothMode) {
			if (status == BatteryManager.BATTERY_PLUGGED_USB || status == BatteryManager.BATTERY_PLUGGED_AC) {
                builder.append(getContext().getString(R.string.usb_wiggle_test_connected));
				// FAIL persists: after any mismatch, a later matching reading shows connected but
				// never restores PASS or the pass marker.
				if (getSystemResult() != TestResult.TestExecutionResult.FAIL) {
					setSystemResult(TestResult.TestExecutionResult.PASS);
					builder.append(" - ");
                    builder.append(getContext().getString(R.string.pass_html));
				}
			} else {
                builder.append(getContext().getString(R.string.usb_wiggle_test_disconnected));
				setSystemResult(TestResult.TestExecutionResult.FAIL);
			}
		} else {
			if (status == expectedPlugState) {
                builder.append(getContext().getString(R.string.usb_wiggle_test_connected));
				if (getSystemResult() != TestResult.TestExecutionResult.FAIL) {
					setSystemResult(TestResult.TestExecutionResult.PASS);
					builder.append(" - ");
                    builder.append(getContext().getString(R.string.pass_html));
				}
			} else {
                builder.append(getContext().getString(R.string.usb_wiggle_test_disconnected));
				setSystemResult(TestResult.TestExecutionResult.FAIL);
			}
		}
		// Because FAIL persists, this line appears on every later refresh. For example, a brief
		// dropout followed by a reconnection shows connected plus the unplugged fail line.
		if (getSystemResult() == TestResult.TestExecutionResult.FAIL) {
            builder.append("<br>");
            builder.append(getContext().getString(R.string.usb_wiggle_test_unplugged));
			builder.append(" - ");
            builder.append(getContext().getString(R.string.fail_html));
		}
		setResults(builder.toString());
		// Always queued again, so this method never ends the run itself.
		return new TimerTestState(
				this,
				"REFRESH_PLUG_STATE" /*statename*/,
				"refreshPlugState" /*methodname*/,
				50
		);
	}

	@Override
	public boolean setArgument(Argument argument) {
		// Arguments other than testType go to the parent. AC or USB mode clears bothMode, while
		// both mode leaves expectedPlugState at its previous value, which goes unused while
		// bothMode is true.
		if (argument.equals(TEST_TYPE_NAME)) {
			String mode = argument.getValue();
			if (mode.equals(AC_MODE)) {
				expectedPlugState = BatteryManager.BATTERY_PLUGGED_AC;
				bothMode = false;
			} else if (mode.equals(USB_MODE)) {
				expectedPlugState = BatteryManager.BATTERY_PLUGGED_USB;
				bothMode = false;
			} else if (mode.equals(BOTH_MODE)) {
				bothMode = true;
			} else {
				bothMode = true;
			}
			return true;
		} else {
			return super.setArgument(argument);
		}
	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}

	@Override
	public void teardown() {}

	@Override
	public boolean doesRunInBackground() {
		return true;
	}
	
}
