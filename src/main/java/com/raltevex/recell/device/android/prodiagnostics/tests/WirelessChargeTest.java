/*
 * Reuses the USB plug and unplug test with its goal set to plugging in, and reports the result
 * under the inductive charging test type.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class WirelessChargeTest extends UsbPlugUnplugTest {

	@Override
	public void init() {
		super.init();
		setUsbGoalIsPlug(true);
	}
	
	@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.INDUCTIVE_CHARGING;
	}
	
}
