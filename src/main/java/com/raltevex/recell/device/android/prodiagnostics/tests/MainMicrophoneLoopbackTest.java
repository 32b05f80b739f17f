/*
 * Adapts the base loopback test to the main microphone, taking the on and off parameter strings
 * and the microphone position from the device descriptor.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

@SuppressLint("DefaultLocale")
public class MainMicrophoneLoopbackTest extends LoopbackTest {

	/**
	 * Assigned in init; getOnParameters and getOffParameters dereference it, so neither may be
	 * called before init.
	 */
	public DeviceDescriptor deviceDescriptor;

	@Override
	public String getOffParameters() {
		return deviceDescriptor.getMainMicrophoneLoopbackOffParameters();
	}

	@Override
	public String getOnParameters() {
		return deviceDescriptor.getMainMicrophoneLoopbackOnParameters();
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.MICROPHONE_1_LOOPBACK;
	}

	@Override
	public void init() {
		super.init();
		deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		
		setName(R.string.main_microphone_loopback_test_label);
		setDescription(R.string.main_microphone_loopback_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));

		// Picks the panel image from the descriptor's main microphone position. Bottom and back
		// each have their own image, and any other value, top included, falls through to the top
		// image.
		if (deviceDescriptor.getMainMicrophonePosition() == R.string.bottom) {
			setDetailsImage("images/test_panels/microphone_loopback_test_bottom.png");
		} else if (deviceDescriptor.getMainMicrophonePosition() == R.string.back){
			setDetailsImage("images/test_panels/microphone_loopback_test_back.png");
		}else{setDetailsImage("images/test_panels/microphone_loopback_test_top.png");}
	}
}
