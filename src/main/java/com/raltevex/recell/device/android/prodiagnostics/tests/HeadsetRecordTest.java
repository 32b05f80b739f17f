/*
 * Headset recording variant of RecordTest: it supplies the capture settings and reports the
 * HEADSET test type, while the recording flow itself is inherited. init sets the label, icons and
 * panel image, and leaves the start button disabled. The test is always enabled and supports
 * operator audit testing.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

public class HeadsetRecordTest extends RecordTest {

	@Override
	public RecordSource getRecordSource() {
		// Microphone at 44100 Hz, one channel and 16-bit PCM, so the raw data rate is 44100 × 2 =
		// 88200 bytes per second.
		return new RecordSource(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	}

	@Override
	public TestSupport getTestSupport() {
		return TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.HEADSET;
	}

	@Override
	public void init() {
		super.init();

		DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.headset_record_test_label);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));

		setDetailsImage("images/test_panels/headset_record_test.png");

		// The start button begins disabled once init has run.
		setStartButtonState(false);

	}

	@Override
	public boolean supportsOperatorAuditTesting() {
		return true;
	}

}
