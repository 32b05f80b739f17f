/*
 * Runs the base record-loopback test through the main microphone's record source from the device
 * descriptor, with the loudspeaker turned on. It supplies its own tone resources and pass message.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.TargetApi;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;

/**
 * TargetApi tells lint to treat this class as built against the Jelly Bean API level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainMicrophoneRecordLoopBackTest extends RecordLoopBackTest {

	/**
	 * Assigned in init; getRecordSource dereferences it, so the source must not be requested
	 * before init.
	 */
	public DeviceDescriptor deviceDescriptor;

	/**
	 * Fills the pass text in order with the loudspeaker label, the primary microphone label, the
	 * passed and played tone counts and the average latency in milliseconds; the format string's
	 * placeholders must follow that same order.
	 */
	@Override
	public String formatPassResultsString(int tonesPassed, int tonesPlayed, double averageLatencyInMs) {
		return String.format(
				getContext().getString(R.string.record_loopback_test_results_pass),
				getContext().getString(R.string.loudspeaker_test_label),
				getContext().getString(R.string.primary_microphone),
				tonesPassed,
				tonesPlayed,
				averageLatencyInMs);
	}

	@Override
	public RecordSource getRecordSource() {
		return deviceDescriptor.getMainMicrophoneRecordSource();
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.MICROPHONE_1_SELFTEST;
	}

	@Override
	public void init() {
		super.init();
		deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		
		setName(R.string.main_microphone_self_test_test_label);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
		setDetailsImage("images/test_panels/main_microphone_record_test.png");
		setLoudspeaker(true);
	}

	@Override
	public void initAudioSettings() {
		super.initAudioSettings();
		
		// Runs after the base audio settings, so this two-tone resource pair is the last one
		// written; agcAvailable decides which of the two pairs is used.
		if (agcAvailable) {
			analysisSettings.setResourceIDs(new int[]{R.raw.onethousandhertzm4a, R.raw.onethousandfivehundredhertzm4a});
		}else {
			analysisSettings.setResourceIDs(new int[]{R.raw.onethousandlongm4a, R.raw.onethousandfivehundredlongm4a});
		}
	}

	@Override
	public boolean isImageAutoRotate() {
		return false;
	}

	@Override
	public boolean supportsOperatorAuditTesting() {
		return true;
	}
}
