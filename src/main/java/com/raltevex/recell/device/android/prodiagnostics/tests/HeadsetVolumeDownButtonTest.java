/*
 * Checks the headset volume-down control. It first polls every 250 ms until a headset with a
 * microphone is plugged in. Then it enables key input and polls every 100 ms, calling
 * updateKeyPress each time, and fails if the headset is removed. Volume down and
 * KEYCODE_MEDIA_NEXT both count, up to targetCount, while other keys that are not ignored are
 * tallied as wrong presses. setup creates and registers the plug receiver that both states query,
 * and teardown unregisters it, so states and key callbacks rely on setup having run.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;

public class HeadsetVolumeDownButtonTest extends VolumeButtonTest {

	/**
	 * Created and registered in setup and unregistered in teardown; null before setup.
	 */
	public HeadsetPlugBroadcastReceiver headsetPlugReceiver;

	@Override
	public TestState getFirstRunState() {
		return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug");
	}

	@Override
	public String getKeyPressCountString() {
		return getContext().getString(R.string.volume_down_button_test_key_count);
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public TestTypes.TestType getTestType() {
		return TestTypes.TestType.HEADSET_VOLUME_BUTTON;
	}

	@Override
	public void init() {
		super.init();

		final DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.headset_volume_down_button_test_label);
		setDescription(R.string.headset_volume_down_button_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_media_button.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_media_button.png"));
		setDetailsImage("images/test_panels/headset_volume_down_test.png");
	}

	/**
	 * Reports which requirement is missing, a headset at all or one with a microphone, and retries
	 * every 250 ms. It never fails, so the test waits here until a suitable headset is plugged in.
	 */
	public TestState isHeadsetPlug() {
		if (headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) {
			return new TestState(this, "WAIT_MEDIA_BUTTON_PRESS", "waitButtonPress");
		} else {

			if (!headsetPlugReceiver.isHeadsetConnected()) {
				setResults(getContext().getString(R.string.headset_plug_test_description));
			} else if (!headsetPlugReceiver.isMicrophoneSupported()) {
				setResults(getContext().getString(R.string.headset_over_headphones_required_description));
			}

			return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug", 250);
		}
	}

	/**
	 * Returns true for volume down or KEYCODE_MEDIA_NEXT while the test is INCOMPLETE and
	 * keyPressCount has not passed targetCount. Every other key returns false without reaching the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
			if (keyPressCount > targetCount || getSystemResult() != TestResult.TestExecutionResult.INCOMPLETE) {
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onKeyPress(int keyCode) {
		if (enabled) {
			// Ignored key codes are accepted before lastKeyCode is updated, so they neither show
			// as last key nor count as wrong.
			if (getIgnoredKeyCodes().contains(keyCode)) {
				return true;
			}

			lastKeyCode = keyCode;

			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
				// A volume-down press after targetCount is reached returns false and is not
				// counted as wrong.
				if (keyPressCount < targetCount) {
					keyPressCount += 1;
					return true;
				}
			} else {
				wrongKeyPressCount += 1;
			}
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
			if (keyPressCount > targetCount || getSystemResult() != TestResult.TestExecutionResult.INCOMPLETE) {
				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	@Override
	public void setup() {
		super.setup();
		// Input stays disabled until waitButtonPress, so presses made during the plug check are
		// not counted; each setup makes and registers a new receiver.
		setEnabled(false);
		headsetPlugReceiver = new HeadsetPlugBroadcastReceiver();
		ProDiagnostics.getInstance().getContext().registerReceiver(headsetPlugReceiver, headsetPlugReceiver.getIntentFilter());
	}

	@Override
	public void teardown() {
		ProDiagnostics.getInstance().getContext().unregisterReceiver(headsetPlugReceiver);
	}

	public TestState waitButtonPress() {
		setEnabled(true);

		if (!headsetPlugReceiver.isHeadsetConnected() || !headsetPlugReceiver.isMicrophoneSupported()) {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		} else {
			updateKeyPress();

			return new TimerTestState(this, "WAIT_MEDIA_BUTTON_PRESS", "waitButtonPress", 100);
		}
	}

	@Override
	public int getKeyCode() {
		return KeyEvent.KEYCODE_VOLUME_DOWN;
	}
}
