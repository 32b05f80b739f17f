/*
 * Configures the shared plug/unplug test for plugging in: init sets this test's label and
 * description, then passes true to setUsbGoalIsPlug.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;

public class UsbPlugTest extends UsbPlugUnplugTest {
	
	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}
	
	@Override
	public void init() {
		super.init();
		setName(R.string.usb_plug_test_usb_label);
		setDescription(R.string.usb_plug_test_usb_description);
		setUsbGoalIsPlug(true);
	}
	
}
