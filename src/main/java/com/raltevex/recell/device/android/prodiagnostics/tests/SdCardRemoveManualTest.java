/*
 * A DisplayMessageTest that only reports the manual SD card removal test type, and leaves init and
 * all other behaviour to its parent.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SdCardRemoveManualTest extends DisplayMessageTest
{
	@Override
	public void init()
	{
		// Call parent Init:
		super.init();
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.SD_CARD_REMOVE_MANUAL;
	}
}
