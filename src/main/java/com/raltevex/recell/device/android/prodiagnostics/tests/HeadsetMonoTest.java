/*
 * Sets up the inherited headset sound test to play a single mono clip. init supplies the label,
 * description, icons and panel image, and passes one audio resource, R.raw.mono, to
 * HeadsetSoundTest. The test is always enabled and opts into operator audit testing with a single
 * audit mode, MuteBothChannel.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;

import java.util.ArrayList;
import java.util.List;

public class HeadsetMonoTest extends HeadsetSoundTest {

	@Override
	public boolean supportsOperatorAuditTesting() {
		return true;
	}

	@Override
	public List<String> getValidTestAuditModes() {
		// Each call builds a new list, so a caller can change it without affecting later calls.
		List<String> modes = new ArrayList<String>();
		modes.add("MuteBothChannel");
		return modes;
	}

	@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public void init() {
		super.init();

		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.headset_mono_test_label);
		setDescription(R.string.headset_mono_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_headset_mono.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_headset_mono.png"));

		setDetailsImage("images/test_panels/headset_sound_test.png");

		// The list holds exactly one entry, so the inherited test is given just the mono resource.
		List<Integer> mediaIds = new ArrayList<Integer>();
		mediaIds.add(R.raw.mono);
		setAudioFileIds(mediaIds);

		List<String> images = new ArrayList<String>();
		images.add("images/test_panels/headset_sound_test.png");
		setDetailsImages(images);

	}



}
