/*
 * Declares a DisplayMessageTest of type MICROPHONE_3 whose image does not auto-rotate; init adds
 * nothing beyond the parent's setup.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class TertiaryMicrophoneRecordTest extends DisplayMessageTest {
	
	@Override
	public void init() {
		super.init();
	}
	
	@Override
	public boolean isImageAutoRotate() {
		return false;
	}
	
	@Override
	public TestTypes.TestType getTestType () {
		return TestTypes.TestType.MICROPHONE_3;
	}
}
