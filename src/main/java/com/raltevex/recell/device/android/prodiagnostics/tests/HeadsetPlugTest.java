/*
 * Turns HeadsetBaseTest into a headset-insertion check: init sets the goal to plugged, so the
 * inherited states wait for a headset to be inserted and then watch that it stays in. init also
 * chooses the details panel image to match the jack position given by the device descriptor.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;

public class HeadsetPlugTest extends HeadsetBaseTest {


	@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public void init() {
		super.init();

		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.headset_plug_test_label);
		setDescription(R.string.headset_plug_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_plug_headset.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_plug_headset.png"));

		// Only TOP and BOTTOM pick an image; any other position leaves the details image unset by
		// this method.
		switch (deviceDescriptor.getHeadsetPosition()) {
			case TOP:
				setDetailsImage("images/test_panels/headset_plug_test.png");
				break;
			case BOTTOM:
				setDetailsImage("images/test_panels/headset_plug_test_bottom.png");
				break;
		}

		// Both setters must run in init, before getFirstRunState reads initialResultId and
		// headsetGoalIsPlug.
		setTestInitial(R.string.headset_plug_test_initial_result);
		setHeadsetGoalIsPlug(true);
	}

	@Override public boolean isImageAutoRotate() {
		return false;
	}
}
