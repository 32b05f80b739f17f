/*
 * Sets up a loopback test for the device's third microphone. The audio on and off parameter
 * strings and the microphone's position all come from the device descriptor fetched in init, so
 * init must run before getOnParameters or getOffParameters. The position chooses which details
 * panel image is shown, and that image is kept from auto-rotating.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

@SuppressLint("DefaultLocale")
public class TertiaryMicrophoneLoopbackTest extends LoopbackTest {
	
	public DeviceDescriptor deviceDescriptor;
	
	@Override
	public String getOffParameters() {
		return deviceDescriptor.getTertiaryMicrophoneLoopbackOffParameters();
	}

	@Override
	public String getOnParameters() {
		return deviceDescriptor.getTertiaryMicrophoneLoopbackOnParameters();
	}
	
	@Override
	public void init() {
		super.init();
		deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		setName(R.string.tertiary_microphone_loopback_test_label);
		setDescription(R.string.tertiary_microphone_loopback_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));		
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
		// The position is compared with string resource ids. Bottom and back each get their own
		// panel, and any other value falls through to the top panel.
		if (deviceDescriptor.getTertiaryMicrophonePosition() == R.string.bottom) {
			setDetailsImage("images/test_panels/microphone_loopback_test_bottom.png");
		} else if (deviceDescriptor.getTertiaryMicrophonePosition() == R.string.back) {
			setDetailsImage("images/test_panels/microphone_loopback_test_back.png");
		} else {
			setDetailsImage("images/test_panels/microphone_loopback_test_top.png");
		}
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.MICROPHONE_3_LOOPBACK;
	}
	
	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}
	
	@Override
	public boolean isImageAutoRotate() {
		return false;
	}
	
}
