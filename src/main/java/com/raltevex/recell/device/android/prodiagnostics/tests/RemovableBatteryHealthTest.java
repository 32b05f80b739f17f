/*
 * Adapts the battery health test to removable batteries: it keeps the parent's initialization,
 * replaces the display name and reports the removable battery test type.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

/**
 * The Battery Health Test for removable batteries.
 */
public class RemovableBatteryHealthTest extends BatteryHealthTest {


	/**
	 * Create a RemovableBatteryHealthTest object.
	 */
	public RemovableBatteryHealthTest () {

	}


	@Override
	public void init() {
		super.init();
		setName(R.string.battery_health_test_removable_label);
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.REMOVABLE_BATTERY;
	}
}
