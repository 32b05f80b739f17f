/*
 * Stereo variant of the loudspeaker sound test: plays the stereo clip through the loudspeaker and,
 * while it plays, switches the details image by playback position before the parent's playSound
 * does its own checks.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.HtcDesire610DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

public class StereoLoudspeakerTest extends LoudspeakerTest
{
	@Override
	public void init()
	{
		super.init();
				
		DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		
		setName(R.string.stereoloudspeaker_test_label);
		setDescription(R.string.stereoloudspeaker_test_description);
		
		setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_loudspeaker.png"));
		setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_loudspeaker.png"));
		setDetailsImage("images/test_panels/stereo_loudspeaker_test.png");
		
		// Set after super.init, which installed the mono clip; both must be in place before setup
		// and the volume argument, which read them.
		setLoudspeaker(true);
		setFileResourceId(R.raw.stereo);
	}
	
	@Override
	public TestTypes.TestType getTestType()
	{
		return TestTypes.TestType.AUDIO_STEREO;
	}
	
	@Override
	public TestState playSound()
	{
		// Skipped for one device descriptor class, which keeps the plain image. Otherwise
		// positions below 1500 ms show the top image, 1500 to 2499 the bottom image, and later
		// ones the plain image; e.g. 2000 ms shows the bottom image.
		if(descriptor instanceof HtcDesire610DeviceDescriptor == false)
		{			
			if(mediaPlayer.getCurrentPosition() < 1500)
			{
				setDetailsImage("images/test_panels/stereo_loudspeaker_test_top.png");
			}
			else if(mediaPlayer.getCurrentPosition() < 2500)
			{
				setDetailsImage("images/test_panels/stereo_loudspeaker_test_bottom.png");
			}
			else
			{
				setDetailsImage("images/test_panels/stereo_loudspeaker_test.png");				
			}
		}
				
		// Calling the parent last keeps its headset check and playback restart on every poll.
		return super.playSound();
	}
	
	@Override
	public boolean isImageAutoRotate()
	{
		return false;
	}
}
