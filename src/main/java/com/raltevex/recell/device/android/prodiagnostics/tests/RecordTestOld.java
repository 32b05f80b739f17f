package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.RecordingPlaybackCompletionListener;

/**
 * A test that records from a microphone and plays the recording back.
 */
public abstract class RecordTestOld extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {
	/**
	 * The countdown(number of seconds) before recording starts.
	 */
	public int    beforeRecordingCountdownSeconds = 3;
	/**
	 * The duration(number of seconds) of the recording.
	 */
	public int    recordingCountdownSeconds = 4;
	/**
	 * The playback volume(0.0f - 1.0f)
	 */
	public float volume = .75f;
	/**
	 * If true, it waits for a START button push to start recording.
	 */
	public boolean waitForPush;
	/**
	 * The name of the file we use to record/play audio.
	 */
	public static final String FILE_NAME = "AudioRecord";

	/**
	 * The name of the argument that allows the user to configure the volume for playback.
	 */
	public static final String VOLUME_NAME = "volume";
	/**
	 * The name of the argument that allows the user to configure the countdown(number of seconds)
	 * before recording starts.
	 */
	public static final String BEFORE_RECORDING_COUNTDOWN_NAME = "beforeRecordingCountdown";
	/**
	 * The name of the argument that allows the user to configure the duration(number of seconds)
	 * of the recording.
	 */
	public static final String RECORDING_COUNTDOWN_NAME = "recordingCountdown";
	/**
	 * The name of the argument that indicates if the test relies on push to start recording.
	 */
	public static final String WAIT_BUTTON_PUSH_ARGUMENT = "waitPushStart";
	/**
	 * The headset receiver that allows us to monitor headset connect/disconnect events.
	 */
	public HeadsetPlugBroadcastReceiver headsetReceiver;
	/**
	 * The recorder we're using for this test.
	 */
	public MediaRecorder recorder;
	/**
	 * The media player used to playback the recorded audio.
	 */
	public MediaPlayer   player;
	/**
	 * We need the {@link AudioManager} to control various audio parameters: recording mode, volume,
	 * etc.
	 */
	public AudioManager  audioManager;
	/**
	 * The audio mode we must restore after recording/playback.
	 */
	public int           savedAudioMode;
	/**
	 * The file descriptor we use to write the audio data to and read the audio data from,
	 * via this recorder/player.
	 */
	public FileDescriptor fileDescriptor;
	/**
	 * This indicates if we record from a wired headset.
	 */
	public boolean headsetMode;
	/**
	 * True if a START button has already been pushed, false otherwise.
	 */
	public boolean started;
	/**
	 * The number of seconds left in the countdown before recording.
	 */
	public int     beforeRecordingCountdownLeft;
	/**
	 * The number of seconds left in the countdown of the recording session - as displayed to the
	 * user.
	 */
	public int     recordingCountdownLeft;
	/**
	 * When true, the test passes without waiting for the end of playback.
	 */
	public boolean passed;
	/**
	 * Indicate if the playback completed.
	 */
	public boolean playbackCompleted;
	/**
	 * The stream we're using to write the recorded data.
	 */
	public FileOutputStream outputStream;

	/**
	 * Create a RecordTestOld object.
	 */
	public RecordTestOld() {

	}

	/**
	 * Set the passed flag of the given test.
	 */
	public static boolean setPassed(RecordTestOld test, boolean value) {
		// Returns the value it stores so a caller can set the flag and test it in one expression.
		test.passed = value;
		return value;
	}

	/**
	 * @return The audio source for this test.
	 */
	public abstract int getAudioSource();


	@Override
	public void init() {
		super.init();
		setDescription(R.string.record_test_description);
		setStartButtonState(false);
	}

	@Override
	public boolean setArgument(Argument arg) {
		if (arg.equals(VOLUME_NAME)) {
			// The percent is scaled to the 0.0-1.0 playback volume; for example 60 becomes 0.6f.
			int intVolume = Argument.getPercentValue(arg.getValue());
			volume = ((float) intVolume) / 100;
			return true;
		}
		else if (arg.equals(BEFORE_RECORDING_COUNTDOWN_NAME)) {
			// A negative count is clamped to zero, so the countdown state starts recording on its
			// first run.
			beforeRecordingCountdownSeconds = Argument.getIntegerValue(arg.getValue());
			if (beforeRecordingCountdownSeconds < 0) {
				beforeRecordingCountdownSeconds = 0;
			}
			return true;
		}
		else if (arg.equals(RECORDING_COUNTDOWN_NAME)) {
			// A negative duration is clamped to zero, so recording stops on the first tick of the
			// recording countdown.
			recordingCountdownSeconds = Argument.getIntegerValue(arg.getValue());
			if (recordingCountdownSeconds < 0) {
				recordingCountdownSeconds = 0;
			}
			return true;
		}
		else if (arg.equals(WAIT_BUTTON_PUSH_ARGUMENT)) {
			waitForPush = Argument.getBooleanValue(arg.getValue());
			return true;
		}
		else {
			// Names not handled here are passed up so the base test can still handle its own
			// arguments.
			return super.setArgument(arg);
		}
	}

	/**
	 * Indicate that the user has pressed a START button.
	 */
	@Override
	public void onStart() {
		started = true;
	}

	@Override
	public void setup() {
		super.setup();
		// Flags and countdowns are reset on every setup so a rerun of the test starts from the
		// configured values.
		started = false;
		passed  = false;
		playbackCompleted = false;
		beforeRecordingCountdownLeft = beforeRecordingCountdownSeconds;
		recordingCountdownLeft = recordingCountdownSeconds;

		// The recorder is prepared first because it opens the output file and sets fileDescriptor,
		// which getFirstRunState checks.
		prepareRecorder();
		player = new MediaPlayer();
		player.setLooping(false);
		player.setOnCompletionListener(new RecordingPlaybackCompletionListener(this));
		audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			if (getTestType().equals(TestTypes.TestType.MICROPHONE_1) ||
					getTestType().equals(TestTypes.TestType.MICROPHONE_2)) {
				// The mode is saved only for the microphone test types, and teardown restores it.
				savedAudioMode = audioManager.getMode();
				audioManager.setMode(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getRecordAudioMode(getAudioSource()));
				/**
				 * Play the recorded sound through the speaker.
				 */
				audioManager.setSpeakerphoneOn(true);
				headsetMode = false;
			}
			else if (getTestType().equals(TestTypes.TestType.HEADSET)) {
				headsetMode = true;
				audioManager.setSpeakerphoneOn(false);
			}
			setStartButtonState(false);
			// The stream volume is a fraction of the maximum, truncated; with a maximum of 15 and
			// volume 0.75 it is set to 11.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)((float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume), 0);
		}
		else {
			logger.log(Logger.Level.ERROR, "Audio manager is null");
		}
		// The receiver is registered on every setup and unregistered in teardown, so the two must
		// stay paired.
		headsetReceiver = new HeadsetPlugBroadcastReceiver();
		getContext().registerReceiver(headsetReceiver, headsetReceiver.getIntentFilter());
	}
	
	@Override
	public void teardown() {
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
		}
		// The player is created unconditionally in setup, so it is released here without a null
		// check.
		player.release();
		player = null;
		if (audioManager != null) {
			audioManager.setMode(savedAudioMode);
			audioManager.abandonAudioFocus(null);
		}
		getContext().unregisterReceiver(headsetReceiver);
	}
		
	@Override
	public TestState getFirstRunState() {
		// A missing file descriptor is reported as a write error, since prepareRecorder clears it
		// when the file cannot be opened.
		if (player == null || audioManager == null || fileDescriptor == null || recorder == null) {
			if (recorder == null || fileDescriptor == null) {
				setResults(getContext().getString(R.string.record_test_write_error));
				setSystemResult(TestResult.TestExecutionResult.FAIL);
			}
			else {
				setResults(getContext().getString(R.string.record_test_hardware_error));
				setSystemResult(TestResult.TestExecutionResult.FAIL);
			}
			return null;
		}
		else {
			return new TestState(this, "VERIFY_HEADSET_PLUG_STATUS", "verifyHeadsetPlugStatus");
		}
	}
	
	public TestState verifyHeadsetPlugStatus() {
		// Built-in microphone tests need the headset unplugged; headset tests need one with a
		// microphone.
		if (!headsetMode) {
			if (audioManager.isWiredHeadsetOn()) {
				setResults(getContext().getString(R.string.headset_unplug_test_description));
				// Polls every 250 ms until the plug state matches what the test needs.
				return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus", 250);
			}
			else {
				if (waitForPush) {
					setStartButtonState(true);
					return new TestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
				}
				else {
					return new TestState(this, "WAITING_FOR_RECORDING_TO_START", "recordCountDown");
				}
			}
		}
		else {
			if (headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported()) {
				if (waitForPush) {
					setStartButtonState(true);
					return new TestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
				}
				else {
					/**
					 * Start the countdown after a short delay.
					 */
					return new TimerTestState(this, "WAITING_FOR_RECORDING_TO_START", "recordCountDown", 500);
				}
			}
			else {
				if (!headsetReceiver.isHeadsetConnected()) {
					setResults(getContext().getString(R.string.headset_plug_test_description));
				}
				else if (!headsetReceiver.isMicrophoneSupported()) {
					setResults(getContext().getString(R.string.headset_over_headphones_required_description));
				}
				return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus", 250);
			}
		}
	}
	
	public TestState waitForButtonPush() {
		/**
		 * If the headset gets unplugged, go back to waiting for it.
		 */
		if (headsetMode && !headsetReceiver.isHeadsetConnected()) {
			setStartButtonState(false);
			return new TestState(this, "VERIFY_HEADSET_PLUG_STATUS", "verifyHeadsetPlugStatus");
		}
		else if (started) {
			return new TestState(this, "WAITING_FOR_RECORDING_TO_START", "recordCountDown");
		}
		else {
			// With none of the branches below matching, this sets an empty message.
			StringBuilder infoString = new StringBuilder();
			/**
			 * While a headset is plugged in for a built-in microphone test, the START button is
			 * disabled and the user is asked to unplug it.
			 */
			if (!headsetMode && headsetReceiver.isHeadsetConnected()) {
				setStartButtonState(false);
				infoString.append(getContext().getString(R.string.headset_unplug_test_description));
			}
			else if (getTestType() == TestTypes.TestType.MICROPHONE_1 &&
					DeviceDescriptorManager.getInstance().getDeviceDescriptor().isTestTypeSupported(TestTypes.TestType.MICROPHONE_2)) {
				setStartButtonState(true);
				infoString.append(String.format(getContext().getString(R.string.record_test_hide_mic), DeviceDescriptorManager.getInstance().getDeviceDescriptor().getSecondaryMicrophonePosition()));
				infoString.append("<br>");
				infoString.append(getContext().getString(R.string.record_test_press_start_when_ready));
			}
			else if (getTestType() == TestTypes.TestType.MICROPHONE_2) {
				setStartButtonState(true);
				infoString.append(String.format(getContext().getString(R.string.record_test_hide_mic), DeviceDescriptorManager.getInstance().getDeviceDescriptor().getMainMicrophonePosition()));
				infoString.append("<br>");
				infoString.append(getContext().getString(R.string.record_test_press_start_when_ready));
			}
			setResults(infoString.toString());
			return new TimerTestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush", 100);
		}
	}
		
	public TestState recordCountDown() {
		// If the headset state changes after the plug check, the recording no longer comes from
		// the intended microphone.
		boolean currentHeadsetMode = (headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported()? true : false);
		if (currentHeadsetMode != headsetMode) {
			return new TestState(this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
		}
		else {
			// The countdown shows N down to 1 at one-second intervals; with 3 seconds, recording
			// starts about 3 s after the first tick.
			if (beforeRecordingCountdownLeft != 0) {
				StringBuilder infoString = new StringBuilder();
				if (getTestType() == TestTypes.TestType.MICROPHONE_1 &&
						DeviceDescriptorManager.getInstance().getDeviceDescriptor().isTestTypeSupported(TestTypes.TestType.MICROPHONE_2)) {
					infoString.append(String.format(getContext().getString(R.string.record_test_hide_mic), DeviceDescriptorManager.getInstance().getDeviceDescriptor().getSecondaryMicrophonePosition()));
					infoString.append("<br>");
				}
				else if (getTestType() == TestTypes.TestType.MICROPHONE_2) {
					infoString.append(String.format(getContext().getString(R.string.record_test_hide_mic), DeviceDescriptorManager.getInstance().getDeviceDescriptor().getMainMicrophonePosition()));
					infoString.append("<br>");
				}
				infoString.append(getContext().getString(R.string.record_test_start));
				infoString.append(" ");
				infoString.append(beforeRecordingCountdownLeft);
				beforeRecordingCountdownLeft--;
				setResults(infoString.toString());
				return new TimerTestState(this, "WAITING_FOR_RECORDING_TO_START", "recordCountDown", 1000);
			}
			else {
				// Recording starts only once the countdown reaches zero, on the tick after the
				// last number is shown.
				recorder.start();
				return new TestState(this, "RECORD_VOICE_COUNTDOWN", "recordVoiceCountDown");
			}
		}
	}
	
	public TestState recordVoiceCountDown() {
		boolean currentHeadsetMode = (headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported()? true : false);
		if (currentHeadsetMode != headsetMode) {
			return new TestState(this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
		}
		else {
			if (recordingCountdownLeft != 0) {
				StringBuilder infoString = new StringBuilder();
				if (getTestType() == TestTypes.TestType.MICROPHONE_1 &&
						DeviceDescriptorManager.getInstance().getDeviceDescriptor().isTestTypeSupported(TestTypes.TestType.MICROPHONE_2)) {
					infoString.append(String.format(getContext().getString(R.string.record_test_keep_mic_hidden), DeviceDescriptorManager.getInstance().getDeviceDescriptor().getSecondaryMicrophonePosition()));
					infoString.append("<br>");
				}
				else if (getTestType() == TestTypes.TestType.MICROPHONE_2) {
					infoString.append(String.format(getContext().getString(R.string.record_test_keep_mic_hidden), DeviceDescriptorManager.getInstance().getDeviceDescriptor().getMainMicrophonePosition()));
					infoString.append("<br>");
				}
				infoString.append(recordingCountdownLeft);
				infoString.append(" ");
				infoString.append(getContext().getString(R.string.record_test_time_left));
				recordingCountdownLeft--;
				setResults(infoString.toString());
				return new TimerTestState(this, "RECORD_VOICE_COUNTDOWN", "recordVoiceCountDown", 1000);
			}
			else {
				// The recorder is stopped and released before playback so that the file is
				// complete when it is read back.
				recorder.stop();
				recorder.release();
				recorder = null;
				try {
					// The output stream is closed only after the recorder stops, since it owns the
					// descriptor the recorder wrote to.
					outputStream.close();
				}
				catch (IOException e) {
					logger.log(Logger.Level.ERROR, e);
				}
				return new TestState(this, "startPlaying", "startPlaying");
			}
		}
	}
	
	public TestState startPlaying() {
		setResults(getContext().getString(R.string.record_test_playback));
		try {
			// The file is reopened for reading, and fileDescriptor now refers to the input file
			// rather than the output.
			fileDescriptor = getContext().openFileInput(FILE_NAME).getFD();
			player.setDataSource(fileDescriptor);
			player.prepare();
			player.start();
		}
		catch (IOException e) {
			logger.log(Logger.Level.ERROR, e);
			setResults(getContext().getString(R.string.record_test_error_playback));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			return null;
		}
		return new TestState(this, "WAIT_FOR_PASS_FAIL", "waitForPassFail");
	}
	
	public TestState waitForPassFail() {
		/**
		 * Treat the playback as completed once it is within 500 ms of its end.
		 */
		if (player.getCurrentPosition() >= player.getDuration() - 500) {
			playbackCompleted = true;
		}
		/**
		 * Fail if the headset was plugged or unplugged during playback.
		 */
		boolean currentHeadsetMode = (headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported()? true : false); 
		if (currentHeadsetMode != headsetMode) {
			player.stop();
			return new TestState(this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
		}
		else if (passed || playbackCompleted) {
			setSystemResult(TestResult.TestExecutionResult.PASS);
			// After a pass, the player is restarted if it is idle, so the recording keeps playing
			// until the test ends.
			if (!player.isPlaying()) {
				player.start();
			}
			// The result is already PASS, but the state keeps polling for headset changes.
			return new TimerTestState(this, "WAIT_END_OF_TEST", "waitEndOfTest", 500);
		}
		else {
			return new TimerTestState(this, "WAIT_FOR_PASS_FAIL", "waitForPassFail", 100);
		}
	}
	
	public TestState failTestOnHeadsetPlugStatusChange() {
		/**
		 * A headset connect/disconnect invalidates the recording/playback.
		 * Thus the test fails.
		 */
		StringBuilder infoString = new StringBuilder();
		if (!headsetMode) {
			infoString.append(getContext().getString(R.string.record_test_error_headset_plug));
		}
		else {
			infoString.append(getContext().getString(R.string.record_test_error_headset_unplug));
		}
		infoString.append(" - ");
		infoString.append(getContext().getString(R.string.fail_html));
		setResults(infoString.toString());
		setSystemResult(TestResult.TestExecutionResult.FAIL);
		return null;
	}
	
	public TestState waitEndOfTest() {
		boolean currentHeadsetMode = (headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported()? true : false); 
		if (currentHeadsetMode != headsetMode) {
			player.stop();
			return new TestState(this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
		}
		else {
			if (!player.isPlaying()) {
				player.start();
			}
			// This state never returns null, so it repeats every 500 ms until the framework ends
			// the test.
			return new TimerTestState(this, "WAIT_END_OF_TEST", "waitEndOfTest", 500);
		}
	}

	/**
	 * Prepare the recorder to record audio from this test's audio source into the record file.
	 */
	public final void prepareRecorder() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(getAudioSource());
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		try {
			outputStream = getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			// On any open failure the descriptor is null, and getFirstRunState then reports a
			// write error.
			fileDescriptor = outputStream.getFD();
		}
		catch (FileNotFoundException e) {
			logger.log(Logger.Level.ERROR, e);
			fileDescriptor = null;
		}
		catch (IOException e) {
			logger.log(Logger.Level.ERROR, e);
			fileDescriptor = null;
		}	
		if (fileDescriptor != null) {
			// The output file is set only when the descriptor opened, so prepare is still
			// attempted without one.
			recorder.setOutputFile(fileDescriptor);
		}
		try {
			recorder.prepare();
		}
		catch (IOException e) {
			logger.log(Logger.Level.ERROR, e);
			// A null recorder after a failed prepare is reported as a write error by
			// getFirstRunState.
			recorder = null;
		}
	}

	@Override
	public TestState getPreconditionState() {
		return null;
	}
}
