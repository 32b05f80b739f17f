/*
 * Runs a combined headset check as a chain of polled states. First the volume buttons are pressed,
 * when the device descriptor supports that test type, and then the media button, each a configured
 * number of times. Next a short voice clip is recorded through the headset microphone by an
 * embedded HeadsetRecordTest and played back with a both/left/right channel hint. Each state
 * method returns one of three things: a TestState naming the next method, a TimerTestState that
 * runs that method after a delay in milliseconds, or null once it has set a final result. The key
 * callbacks update counters that the polling states read and display, so setup must run first to
 * fix targetCount, the button mode and both countdowns. The states fail when the headset is
 * missing or has no microphone, except that once the recording test has passed, unplugging is the
 * awaited last step and gives PASS.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyCodeFormatter;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioNoisyReceiver;
import unnamed.MediaPlayerPreparedListener;

/**
 * The headsetPlugReceiver polled throughout is not declared here and comes from the
 * MediaButtonTest hierarchy, as do targetCount, keyPressCount, lastKeyCode and enabled.
 */
public class HeadsetTest extends MediaButtonTest implements HeadsetPlugBroadcastReceiver.HeadsetPlugListener {

	// Test States
	protected static final String WAIT_MEDIA_BUTTON_PRESS = "WAIT_MEDIA_BUTTON_PRESS";
	/**
	 * State names given to the TestState objects below; the string passed next to each name
	 * matches a method of this class, so renaming one of those methods means changing those
	 * strings too.
	 */
	protected static final String START_PLAYING = "START_PLAYING";
	protected static final String WAIT_VOLUMES_BUTTON_PRESS = "WAIT_VOLUMES_BUTTON_PRESS";
	protected static final String WAITING_FOR_RECORDING_TO_START = "WAITING_FOR_RECORDING_TO_START";
	protected static final String RECORD_VOICE_COUNTDOWN = "RECORD_VOICE_COUNTDOWN";
	/**
	 * Seconds still to count before recording starts; reset from beforeRecordingCountdown in setup
	 * and decremented once per recordCountDown call.
	 */
	public int recordCountdownLeft;
	/**
	 * Embedded recording and playback sub-test; this test forwards init, setup, teardown and the
	 * volume and AuditModes arguments to it, and reads its local result to decide its own.
	 */
	public HeadsetRecordTest recordTest;
	public DeviceDescriptor deviceDescriptor;
	/**
	 * Silent looping player, started only when the device descriptor asks for sound during the
	 * volume phase; created once, then stopped, released and cleared in teardown.
	 */
	public MediaPlayer player;
	/**
	 * Presses required per volume direction; a value of zero or below falls back to 2 in setup.
	 */
	public int volumeButtonCount;
	/**
	 * Media button presses required; a value of zero or below falls back to 1 in setup.
	 */
	public int mediaButtonCount;
	/**
	 * Volume up counts KEYCODE_VOLUME_UP and KEYCODE_MEDIA_PREVIOUS, volume down counts
	 * KEYCODE_VOLUME_DOWN and KEYCODE_MEDIA_NEXT; onKeyPress stops each at targetCount.
	 */
	public int volumeUpCount;
	public int volumeDownCount;
	/**
	 * Latched by waitVolumesButtonPress when a direction reaches targetCount, and cleared in both
	 * setup and teardown.
	 */
	public boolean volumeUpPassed;
	public boolean volumeDownPassed;
	public boolean mediaButtonMode; // True while waiting for the media button, false while waiting for the volume buttons
	/**
	 * Recording length in one-second ticks; with the default 2 the clip lasts about two seconds.
	 */
	public int recordingCountdown = 2;
	/**
	 * Ticks shown before recording starts; the default 0 starts recording on the first
	 * recordCountDown call.
	 */
	public int beforeRecordingCountdown = 0;
	/**
	 * Remaining recording ticks, reset from recordingCountdown in setup.
	 */
	public int recordVoiceCountdownLeft;

	public static MediaPlayer getPlayer(HeadsetTest test) {
		return test.player;
	}

	/**
	 * Picks the plug or unplug panel for where the headset jack sits: BOTTOM gets the _bottom
	 * variant, TOP or any other position the plain one. For example, pluggingTime false on a TOP
	 * device gives headset_unplug_test.png.
	 */
	public final String getPanelImage(final boolean pluggingTime) {

		switch (deviceDescriptor.getHeadsetPosition()) {

			case BOTTOM:
				if (pluggingTime) {
					return "images/test_panels/headset_plug_test_bottom.png";
				}
				return "images/test_panels/headset_unplug_test_bottom.png";

			case TOP:
			default:
				if (pluggingTime) {
					return "images/test_panels/headset_plug_test.png";
				}
				return "images/test_panels/headset_unplug_test.png";
		}

	}

	/**
	 * The microphone permission is needed because the embedded record test captures audio through
	 * the headset.
	 */
	@Override
	public List<String> getPermissions() {
		final List<String> permissions = new ArrayList<String>();
		permissions.add(Manifest.permission.RECORD_AUDIO);
		return permissions;
	}

	@Override
	public Test.TestSupport getTestSupport() {
		return Test.TestSupport.ENABLED;
	}

	@Override
	public void init() {
		super.init();

		// The cached descriptor drives the panel choice and the decision to start a silent player.
		deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

		setName(R.string.headset_combined_test_label);
		setDescription(R.string.headset_combined_test_description);
		setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_plug_headset.png"));
		setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_plug_headset.png"));
		setDetailsImage(getPanelImage(true));

		// The sub-test is built and initialised here, so init must run before setup, teardown or
		// setArgument, which all call into recordTest.
		recordTest = new HeadsetRecordTest();
		recordTest.init();
	}

	public boolean isVolumeDownPassed() {
		return volumeDownPassed;
	}

	public boolean isVolumeUpPassed() {
		return volumeUpPassed;
	}

	/**
	 * Polled every 250 ms once playback starts. While the record test has not failed, its stereo
	 * mode count picks the hint and panel: 0 for both ears, 1 for left, 2 for right, any other
	 * value for no hint. The PASS branch is tested first. After a good recording, an unplugged
	 * headset therefore ends the test with PASS instead of reaching the failure branch. While the
	 * headset stays plugged in, the unplug prompt is added after the channel hint.
	 */
	public TestState monitorPlayStatus() {
		final StringBuilder sb = new StringBuilder();
		if (!recordTest.getLocalSystemResult().equals(TestResult.TestExecutionResult.FAIL)) {
			switch (recordTest.getStereoModeCount()) {
				case 0:
					setDetailsImage("images/test_panels/headset_stereo_test.png");
					sb.append(getContext().getString(R.string.headset_combined_test_both));
					break;
				case 1:
					setDetailsImage("images/test_panels/headset_stereo_test_left.png");
					sb.append(getContext().getString(R.string.headset_combined_test_left));
					break;
				case 2:
					setDetailsImage("images/test_panels/headset_stereo_test_right.png");
					sb.append(getContext().getString(R.string.headset_combined_test_right));
					break;
				default:
					break;
			}
		}

		if (recordTest.getLocalSystemResult().equals(TestResult.TestExecutionResult.PASS)) {
			sb.append("<br>").append("<br>").append(getContext().getString(R.string.headset_unplug_test_initial_result));
			setDetailsImage(getPanelImage(false));
			if (headsetPlugReceiver.isHeadsetConnected()) {
				setResults(sb.toString());
			} else {
				recordTest.stopPlaying();
				setResults("");
				setSystemResult(TestResult.TestExecutionResult.PASS);
				return null;
			}
		} else if (!headsetPlugReceiver.isHeadsetConnected() || !headsetPlugReceiver.isMicrophoneSupported()) {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		} else if (recordTest.getLocalSystemResult().equals(TestResult.TestExecutionResult.FAIL) &&
				!getSystemResult().equals(TestResult.TestExecutionResult.PASS)) {
			// A failed recording fails this test only if this test has not already passed.
			setResults(getContext().getString(R.string.record_test_error_playback));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		} else {
			setResults(sb.toString());
		}

		return new TimerTestState(this, "monitorPlayStatus", "monitorPlayStatus", 250);
	}

	/**
	 * Reached through headsetPlugReceiver, which setup points at this test; an unplug stops
	 * playback at once instead of waiting for the next poll.
	 */
	@Override
	public void onHeadsetPlug(final boolean plugged) {
		if (!plugged) {
			recordTest.stopPlaying();
		}
	}

	/**
	 * For the four counted keys, returns true while the test is INCOMPLETE and neither counter has
	 * passed targetCount, and false otherwise; every other key is left to MediaButtonTest.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS ||
				keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
			return !(volumeDownCount > targetCount || volumeUpCount > targetCount || getSystemResult() != TestResult.TestExecutionResult.INCOMPLETE);

		} else {
			return super.onKeyDown(keyCode);
		}
	}

	/**
	 * Counts only while enabled, which waitButtonPress switches on. A counted key pressed after
	 * its counter has reached targetCount returns false and is not counted. Other keys reach
	 * MediaButtonTest only in media-button mode, so during the volume phase they are neither
	 * counted nor added to the wrong-key count.
	 */
	@Override
	public boolean onKeyPress(int keyCode) {
		if (enabled) {
			lastKeyCode = keyCode;

			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
				if (volumeUpCount < targetCount) {
					volumeUpCount += 1;
					return true;
				}

				return false;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
				if (volumeDownCount < targetCount) {
					volumeDownCount += 1;
					return true;
				}

				return false;
			} else if (mediaButtonMode) {
				return super.onKeyPress(keyCode);
			}
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// Same rule as onKeyDown, applied to the key-up event.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS ||
				keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
			return !(volumeDownCount > targetCount || volumeUpCount > targetCount || getSystemResult() != TestResult.TestExecutionResult.INCOMPLETE);
		} else {
			return super.onKeyUp(keyCode);
		}
	}

	/**
	 * Ticks once per second before recording. With beforeRecordingCountdown 3, successive calls
	 * show 3, 2 and 1; the fourth call starts recording and moves straight to
	 * recordVoiceCountDown.
	 */
	public TestState recordCountDown() {
		if ((!headsetPlugReceiver.isHeadsetConnected() || !headsetPlugReceiver.isMicrophoneSupported())) {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		} else if (recordCountdownLeft != 0) {
			setResults(getContext().getString(R.string.record_test_start) + " " + recordCountdownLeft);
			setDetailsImage("images/test_panels/headset_record_test.png");
			recordCountdownLeft -= 1;
			return new TimerTestState(this, WAITING_FOR_RECORDING_TO_START, "recordCountDown", 1000);
		} else {
			recordTest.record();
			return new TestState(this, RECORD_VOICE_COUNTDOWN, "recordVoiceCountDown");
		}
	}

	/**
	 * Ticks once per second while recording. With recordingCountdown 2 it shows 2 and then 1, and
	 * the third call stops the recording and polls waitForRecordingToStop after 100 ms. A FAIL
	 * result already set on this test ends it with the hardware error message at any tick.
	 */
	public TestState recordVoiceCountDown() {
		if (!headsetPlugReceiver.isHeadsetConnected() || !headsetPlugReceiver.isMicrophoneSupported()) {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		} else if (recordVoiceCountdownLeft != 0) {
			setResults(String.format(getContext().getString(R.string.record_test_time_left), recordVoiceCountdownLeft));
			recordVoiceCountdownLeft -= 1;
			if (getSystemResult().equals(TestResult.TestExecutionResult.FAIL)) {
				setResults(getContext().getString(R.string.record_test_hardware_error));
				setSystemResult(TestResult.TestExecutionResult.FAIL);
				return null;
			} else {
				return new TimerTestState(this, RECORD_VOICE_COUNTDOWN, "recordVoiceCountDown", 1000);
			}
		} else {
			recordTest.stopRecording();
			if (getSystemResult().equals(TestResult.TestExecutionResult.FAIL)) {
				setResults(getContext().getString(R.string.record_test_hardware_error));
				setSystemResult(TestResult.TestExecutionResult.FAIL);
				return null;
			} else {
				return new TimerTestState(this, "waitForRecordingToStop", "waitForRecordingToStop", 100);
			}
		}
	}

	@Override
	public boolean setArgument(Argument argument) {
		// The volume and AuditModes arguments belong to the record sub-test and are passed on. The
		// two countdowns are read only in setup, so they take effect at the next setup. Any other
		// name goes to the superclass.
		if (argument.getName().equals("volume")) {
			recordTest.setArgument(argument);
			return true;
		} else if (argument.getName().equals("volumeButtonCount")) {
			volumeButtonCount = Argument.getIntegerValue(argument.getValue());
			return true;
		} else if (argument.getName().equals("mediaButtonCount")) {
			mediaButtonCount = Argument.getIntegerValue(argument.getValue());
			return true;
		} else if (argument.getName().equals("recordingCountdown")) {
			recordingCountdown = Argument.getIntegerValue(argument.getValue());
			return true;
		} else if (argument.getName().equals("beforeRecordingCountdown")) {
			beforeRecordingCountdown = Argument.getIntegerValue(argument.getValue());
			return true;
		} else if (argument.getName().equals("AuditModes")) {
			recordTest.setArgument(argument);
			return true;
		} else {
			return super.setArgument(argument);
		}
	}

	@Override
	public void setup() {
		super.setup();

		setDetailsImage(getPanelImage(true));

		// Audit mode is passed down before recordTest.setup() runs.
		if (isOperatorAuditTest()) {
			recordTest.setOperatorAuditTest(true);
		}
		recordTest.setup();

		volumeUpCount = 0;
		volumeDownCount = 0;

		setVolumeUpPassed(false);
		setVolumeDownPassed(false);

		// Non-positive counts, including ones never set by an argument, fall back to 2 presses per
		// volume direction and 1 media press.
		if (volumeButtonCount <= 0) {
			volumeButtonCount = 2;
		}

		if (mediaButtonCount <= 0) {
			mediaButtonCount = 1;
		}

		// Devices whose descriptor supports the headset volume button test start in the volume
		// phase with the volume count as target; all others go straight to the media-button phase.
		if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().isTestTypeSupported(TestTypes.TestType.HEADSET_VOLUME_BUTTON)) {
			targetCount = volumeButtonCount;
			mediaButtonMode = false;
		} else {
			targetCount = mediaButtonCount;
			mediaButtonMode = true;
		}

		// Copied here so every run starts its countdowns from the configured values.
		recordCountdownLeft = beforeRecordingCountdown;
		recordVoiceCountdownLeft = recordingCountdown;

		// Plug events are routed to onHeadsetPlug, and the audio-becoming-noisy broadcast is
		// handed to an AudioNoisyReceiver bound to this test.
		headsetPlugReceiver.setHeadsetPlugListener(this);
		ProDiagnostics.getInstance().getContext().registerReceiver(new AudioNoisyReceiver(this), new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
	}

	/**
	 * Starts playback of the recorded clip through the record test, then hands over to
	 * monitorPlayStatus with no delay.
	 */
	public TestState startPlaying() {
		if (!headsetPlugReceiver.isHeadsetConnected() || !headsetPlugReceiver.isMicrophoneSupported()) {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		}

		setResults(getContext().getString(R.string.record_test_playback));
		setDetailsImage("images/test_panels/headset_sound_test.png");

		recordTest.play(true);
		return new TestState(this, "monitorPlayStatus", "monitorPlayStatus");
	}

	@Override
	public void teardown() {
		super.teardown();
		recordTest.teardown();

		setVolumeUpPassed(false);
		setVolumeDownPassed(false);

		if (player != null) {
			// MediaPlayer.stop throws IllegalStateException in states where stopping is not
			// allowed; the error is logged, and the player is still released and cleared so a
			// later run creates a fresh one.
			try {
				player.stop();
			} catch (IllegalStateException e) {
				logger.log(Logger.Level.ERROR, e);
			}
			player.release();
			player = null;
		}
	}

	@Override
	public TestState waitButtonPress() {
		setDetailsImage("images/test_panels/media_button_test.png");
		setEnabled(true);

		// Outside media-button mode, input is enabled and control passes to the volume phase,
		// which does the headset check. In media-button mode the media count is shown against
		// targetCount, and the method polls every 100 ms until keyPressCount reaches the target.
		// It then starts the pre-recording countdown.
		if (!mediaButtonMode) {
			// targetCount is reset to the volume count because waitVolumesButtonPress is the only
			// place that switches it to the media count.
			targetCount = volumeButtonCount;
			setDetailsImage("images/test_panels/headset_combined_test.png");
			return new TestState(this, WAIT_VOLUMES_BUTTON_PRESS, "waitVolumesButtonPress");
		} else if (!headsetPlugReceiver.isHeadsetConnected() || !headsetPlugReceiver.isMicrophoneSupported()) {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		} else {
			final StringBuilder buttonResults = new StringBuilder();
			buttonResults.append(String.format(getContext().getString(R.string.headset_combined_test_media_button), targetCount)).append("<br>").append("<br>");
			final String status;

			if (getSystemResult() == TestResult.TestExecutionResult.FAIL) {
				status = getContext().getString(R.string.fail_html);
			} else if (keyPressCount >= targetCount) {
				status = getContext().getString(R.string.pass_html);
			} else {
				status = getContext().getString(R.string.waiting_html);
			}

			buttonResults.append(String.format(getContext().getString(R.string.media_button_test_key_count), keyPressCount, status));

			setResults(buttonResults.toString());

			if (keyPressCount >= targetCount) {
				return new TestState(this, WAITING_FOR_RECORDING_TO_START, "recordCountDown");
			} else {
				return new TimerTestState(this, WAIT_MEDIA_BUTTON_PRESS, "waitButtonPress", 100);
			}
		}
	}

	/**
	 * Polls every 500 ms until the record test reports the recording finished, then moves on to
	 * playback; the headset is not checked here.
	 */
	public TestState waitForRecordingToStop() {
		if (recordTest.isRecordingFinished()) {
			return new TestState(this, START_PLAYING, "startPlaying");
		} else {
			return new TimerTestState(this, "waitForRecordingToStop", "waitForRecordingToStop", 500);
		}
	}

	/**
	 * Polls every 250 ms in the volume phase, redrawing the last key, the wrong-key count and the
	 * status of each direction. When both directions reach targetCount, it switches to
	 * media-button mode with the media count as target. For example, with counts of 2 and 1, two
	 * up and two down presses change the target from 2 to 1 and go back to waitButtonPress.
	 */
	public TestState waitVolumesButtonPress() {
		if (!headsetPlugReceiver.isHeadsetConnected() || !headsetPlugReceiver.isMicrophoneSupported()) {
			setResults(getContext().getString(R.string.headset_test_failure_result));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		} else {

			// A zero-volume looping player is started once and reused on later polls.
			// MediaPlayer.create returns null on failure, and the phase then continues without the
			// player.
			if (deviceDescriptor.needSoundForHeadsetVolumeButtons() && player == null) {
				player = MediaPlayer.create(getContext(), R.raw.stereo);
				if (player != null) {
					player.setVolume(0, 0);
					player.setLooping(true);
					player.setOnPreparedListener(new MediaPlayerPreparedListener(this));
					player.start();
				}
			}

			/* Update test display */

			final StringBuilder buttonResults = new StringBuilder();

			// A lastKeyCode of -1 skips the last-key line.
			if (lastKeyCode != -1) {
				buttonResults.append(String.format(getContext().getString(R.string.button_test_key_press), HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(lastKeyCode))));
			}

			buttonResults.append("<br>");

			if (wrongKeyPressCount > 0) {
				buttonResults.append(String.format(getContext().getString(R.string.button_test_failed_count), wrongKeyPressCount));
			}

			buttonResults.append("<br>");

			final String volumeUpStatus;
			// A FAIL result overrides the counts in both status lines; reaching the target also
			// latches the passed flag for that direction.
			if (getSystemResult() == TestResult.TestExecutionResult.FAIL) {
				volumeUpStatus = getContext().getString(R.string.fail_html);
			} else if (volumeUpCount >= targetCount) {
				setVolumeUpPassed(true);
				volumeUpStatus = getContext().getString(R.string.pass_html);
			} else {
				volumeUpStatus = getContext().getString(R.string.waiting_html);
			}

			buttonResults.append(String.format(getContext().getString(R.string.volume_up_button_test_key_count), volumeUpCount, volumeUpStatus))
					.append("<br>")
					.append("<br>");

			final String volumeDownStatus;
			if (getSystemResult() == TestResult.TestExecutionResult.FAIL) {
				volumeDownStatus = getContext().getString(R.string.fail_html);
			} else if (volumeDownCount >= targetCount) {
				setVolumeDownPassed(true);
				volumeDownStatus = getContext().getString(R.string.pass_html);
			} else {
				volumeDownStatus = getContext().getString(R.string.waiting_html);
			}

			buttonResults.append(String.format(getContext().getString(R.string.volume_down_button_test_key_count), volumeDownCount, volumeDownStatus));

			setResults(buttonResults.toString());

			if (volumeUpCount >= targetCount && volumeDownCount >= targetCount) {
				mediaButtonMode = true;
				targetCount = mediaButtonCount;

				return new TimerTestState(this, WAIT_MEDIA_BUTTON_PRESS, "waitButtonPress", 250);
			} else {
				return new TimerTestState(this, WAIT_VOLUMES_BUTTON_PRESS, "waitVolumesButtonPress", 250);
			}
		}
	}

	public final void setVolumeDownPassed(final boolean passed) {
		volumeDownPassed = passed;
	}

	public final void setVolumeUpPassed(final boolean passed) {
		volumeUpPassed = passed;
	}

	/**
	 * Return whether the test supports 'Operator Audit' testing.
	 *
	 * @return boolean True if Operator Audit testing is supported.
	 */
	@Override
	public boolean supportsOperatorAuditTesting() {
		return true;
	}

}
