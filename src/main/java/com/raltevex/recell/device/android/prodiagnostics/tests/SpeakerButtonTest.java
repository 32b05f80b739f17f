/*
 * Configures the shared button test to count presses of the speaker key, whose code comes from the
 * device descriptor, and labels it with speaker-button strings and loudspeaker images.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class SpeakerButtonTest extends ButtonTest
{
	public int speakerButtonKeyCode;
	
	@Override
	public void init()
	{
		super.init();
		
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		
		// Read once at init, so getKeyCode returns the descriptor's value as it was then; init
		// must run before the key code is asked for.
		speakerButtonKeyCode = descriptor.getSpeakerButtonKeyCode();
		
		setName(R.string.speaker_button_test_label);
		setDescription(R.string.speaker_button_test_press_key);

		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_loudspeaker.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_loudspeaker.png"));
		setDetailsImage("images/test_panels/speaker_button_test.png");
	}

	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.SPEAKER_BUTTON;
	}

	@Override
	public int getKeyCode()
	{
		return speakerButtonKeyCode;
	}

	@Override
	public String getKeyPressCountString()
	{
		return getContext().getString(R.string.speaker_button_test_key_count);
	}

	@Override
	public Test.TestSupport getTestSupport()
	{
		// Always enabled, with no per-device check.
		return Test.TestSupport.ENABLED;
	}

	@Override
	public boolean isImageAutoRotate()
	{
		return false;
	}
}
