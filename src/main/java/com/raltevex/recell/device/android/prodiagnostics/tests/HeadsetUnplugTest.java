/*
 * Configures the headset unplug variant of HeadsetBaseTest: name, description and icons, a details
 * panel chosen by where the headset jack sits, the initial result text, and a goal of removal
 * instead of insertion. The test's behaviour itself comes from HeadsetBaseTest.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;

public class HeadsetUnplugTest extends HeadsetBaseTest {

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public void init() {
		super.init();

		final DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.headset_unplug_test_label);
		setDescription(R.string.headset_unplug_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_unplug_headset.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_unplug_headset.png"));

		// Only BOTTOM and TOP set a panel here; any other position leaves the details image as it
		// was.
		switch (deviceDescriptor.getHeadsetPosition()) {

			case BOTTOM:
				setDetailsImage("images/test_panels/headset_unplug_test_bottom.png");
				break;

			case TOP:
				setDetailsImage("images/test_panels/headset_unplug_test.png");
				break;
		}

		setTestInitial(R.string.headset_unplug_test_initial_result);
		setHeadsetGoalIsPlug(false);
	}

	@Override
	public boolean isImageAutoRotate() {
		return false;
	}
}
