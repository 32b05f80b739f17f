/*
 * Drives a record-then-playback audio check for a built-in microphone or a headset as a chain of
 * states: each state method returns the next TestState by method name, and TimerTestState adds a
 * delay in milliseconds. The chain checks the headset plug, optionally waits for the start button,
 * makes sure earlier playback and recording have stopped, and counts down. It then records, counts
 * down the recording time, stops, plays back and waits for pass or fail. RecordingTask writes
 * 16-bit samples to the private file "AudioRecord" and PlaybackTask reads them back; both poll
 * recordState and playState and report through localResult.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.RecordTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.DelayedStopTask;

/**
 * Concrete subclasses choose the microphone by implementing getRecordSource. Its audio source,
 * sample rate, channel config, format and side feed the AudioRecord and the per-channel filtering
 * in RecordingTask.
 */
public abstract class RecordTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {
	
	/**
	 * Shared between the state methods and the background tasks. RUNNING keeps a task's loop
	 * going, STOPPING marks that a stop was asked for, and STOPPED means the task has finished or
	 * the state machine has stopped waiting for it.
	 */
	enum RecordState {
		STOPPED,
		STOPPING,
		RUNNING
	}
	
	/**
	 * Set once the voice countdown reaches zero; startPlaying and resumeTest replay the recording
	 * only when it is true.
	 */
	public boolean recordingDone;
	/**
	 * Set by onStart when the start button is pressed. waitForButtonPush polls it, and
	 * recordVoiceCountDown clears it when recording stops early.
	 */
	public boolean started;
	/**
	 * Set by RecordingTask when fewer than three buffers reach lowVolumeThreshold; startPlaying
	 * then keeps the volume warning above the playback text.
	 */
	public boolean lowVolumeDetected;
	
	/**
	 * Zero, the default, passes as soon as playback starts. A positive value schedules a
	 * DelayedStopTask after that many milliseconds instead, and a negative value does neither.
	 */
	public int passDelayMillis;
	
	public RecordState recordState = RecordState.STOPPED;
	public RecordState playState = RecordState.STOPPED;
	
	public AudioManager audioManager;
    public HeadsetPlugBroadcastReceiver headsetPlugReceiver;
    /**
     * Chooses which plug state is required: true needs a headset with a microphone, false needs
     * nothing plugged in.
     */
    public boolean headsetTest;
    /**
     * When true, the test waits for the start button after the plug check; otherwise it goes
     * straight on to the stop check.
     */
    public boolean waitPushStart;
    /**
     * When true, each finished playback pass advances stereoModeCount, so the next pass uses the
     * next channel layout.
     */
    public boolean alternateChannels;
    
    /**
     * Captured in setup only for the two microphone test types; teardown writes it back.
     */
    public int savedAudioMode;
    
    /**
     * Fraction of full volume, 0.75 by default, used for the AudioTrack gains and for the system
     * music stream. setup scales the stream's maximum and truncates, so a maximum of 15 gives 15 ×
     * 0.75 = 11.25, set as 11.
     */
    public float playbackVolume;
    /**
     * Configured seconds of recording; voiceCountdownLeft is refilled from it.
     */
    public int recordingCountdown;
    /**
     * Configured seconds shown before recording starts; copied into recordCountdownLeft.
     */
    public int beforeRecordingCountdown;
    /**
     * Seconds of recording still to show, decremented on each tick of recordVoiceCountDown.
     */
    public int voiceCountdownLeft;
    /**
     * Seconds before recording still to show, decremented on each tick of recordCountDown.
     */
    public int recordCountdownLeft;
    
    /**
     * Compared case-insensitively with "fail" and "warn" after recording; any other value skips
     * the low volume outcome.
     */
    public String lowVolumeMode;
    /**
     * Minimum mean square sample value a buffer must reach to count as loud. The default 1000000
     * matches a root mean square of 1000 in 16-bit units.
     */
    public double lowVolumeThreshold;
    
    /**
     * Result reported by the background tasks. setup resets it to INCOMPLETE, and waitForPassFail
     * turns a PASS here into the system result.
     */
    public TestResult.TestExecutionResult localResult;
    
    /**
     * Latest task instance; record and play create a new task on every call.
     */
    public PlaybackTask playbackTask;
    public RecordingTask recordingTask;
    
    /**
     * Callbacks the state machine uses to start recording and playback.
     */
    public RecordInterface recordInterface;
    
    /**
     * Channel layout of the current playback pass: 0 plays both sides, 1 left only and 2 right
     * only. The SwitchChannels audit mode swaps the sides for 1 and 2.
     */
    public int stereoModeCount = 0;
    
    /**
     * These defaults hold until setArgument overrides them; setup later copies the countdown
     * values into the counters.
     */
    public RecordTest() {
    	super();
    	
    	this.lowVolumeMode = "warn";
    	this.lowVolumeThreshold = 1000000;
    	this.playbackVolume = 0.75f;
    	this.recordingDone = false;
    	this.beforeRecordingCountdown = 3;
    	this.recordingCountdown = 4;
    	this.lowVolumeDetected = Boolean.FALSE.booleanValue();
    }

    /**
     * Disables the start button until a state method enables it.
     */
    @Override
    public void init() {
        super.init();

        this.setDescription(R.string.record_test_description);
        this.setStartButtonState(Boolean.FALSE.booleanValue());
    }
    
    /**
     * STOPPING still counts as unfinished, so this stays false until onRecordingFinished or a
     * state method sets STOPPED.
     */
    public boolean isRecordingFinished() {
    	return this.recordState == RecordState.STOPPED;
    }

    @Override
	public Class<? extends TestActivity> getActivityClass() {
        return RecordTestActivity.class;
	}
    
    public boolean isSuspendable() {
    	return true;
    }

    @Override
    public List<String> getPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.RECORD_AUDIO);

        return permissions;
    }
    
    /**
     * These are the audit mode names PlaybackTask checks for. setup falls back to NoSound for an
     * operator audit test that has no mode set.
     */
    @Override
    public List<String> getValidTestAuditModes() {
    	List<String> validTestAuditModes = new ArrayList<String>();
		
		validTestAuditModes.add("NoSound");
		validTestAuditModes.add("WhiteNoise");
		validTestAuditModes.add("MuteLeftChannel");
		validTestAuditModes.add("MuteRightChannel");
		validTestAuditModes.add("MuteBothChannels");
		validTestAuditModes.add("SwitchChannels");
    	
    	return validTestAuditModes;
    }

    @Override
    public void setup() {
    	super.setup();
    	
    	// Flags from any earlier run are cleared so a rerun records and plays afresh.
    	this.started = Boolean.FALSE.booleanValue();
    	this.lowVolumeDetected = Boolean.FALSE.booleanValue();
    	this.recordingDone = Boolean.FALSE.booleanValue();
    	this.localResult = TestResult.TestExecutionResult.INCOMPLETE;
    	this.stereoModeCount = 0;
    	
    	// The counters are refilled from the configured values on every setup, so a rerun counts
    	// down from the start.
    	this.recordCountdownLeft = this.beforeRecordingCountdown;
    	this.voiceCountdownLeft = this.recordingCountdown;
    	
    	// Microphone tests switch to the device's record audio mode; the previous mode is restored in teardown
        audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only the two microphone types and HEADSET set headsetTest; any other type keeps whatever
        // value the field already held.
        if (this.getTestType().equals(TestTypes.TestType.MICROPHONE_1) || this.getTestType().equals(TestTypes.TestType.MICROPHONE_2)) {
            savedAudioMode = audioManager.getMode();
            audioManager.setMode(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getRecordAudioMode(this.getRecordSource().getAudioSource()));
            this.headsetTest = false;
        } else if (this.getTestType().equals(TestTypes.TestType.HEADSET)) {
            this.headsetTest = true;
        }
        
        this.setStartButtonState(Boolean.FALSE.booleanValue());

        //Setup system playback volume
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * playbackVolume), 0);

    	// The receiver tracks plug and microphone state for the state methods below; teardown
    	// unregisters it from the same ProDiagnostics context.
    	this.headsetPlugReceiver = new HeadsetPlugBroadcastReceiver();
        ProDiagnostics.getInstance().getContext().registerReceiver(headsetPlugReceiver, this.headsetPlugReceiver.getIntentFilter());
        
        // PlaybackTask compares getAuditMode() for every operator audit test, so such a test gets
        // NoSound when no mode was given.
        if (this.isOperatorAuditTest() && this.getAuditMode() == null) {
    		this.setAuditMode("NoSound");
    	}
    }
    
    /**
     * Marks the recording as running before the task starts, because the task's loop exits as soon
     * as recordState is not RUNNING. waitForRecordingToStart waits on the same value.
     */
    public void record() {
    	this.recordState = RecordState.RUNNING;
    	
    	recordingTask = new RecordingTask();
    	recordingTask.execute();
    }
    
    /**
     * When alternating, stereoModeCount cycles 1, 2, 0: starting from 0, the passes run left only,
     * right only, then both. Without alternation every pass is mode 0. The mode reaches the task
     * as its first parameter.
     */
    public void play(boolean alternateChannels) {
    	this.alternateChannels = alternateChannels;
    	
    	this.playState = RecordState.RUNNING;
    	
    	playbackTask = new PlaybackTask();
    	
    	if (alternateChannels) {
    		stereoModeCount = (stereoModeCount + 1) % 3;
    	}
    	else {
    		stereoModeCount = 0;
    	}
    	
    	playbackTask.execute(stereoModeCount);
    }
    
    public void play() {
    	play(false);
    }
    
    /**
     * Only requests the stop. The running task leaves its loop after the current read, and
     * onRecordingFinished sets STOPPED.
     */
    public void stopRecording() {
    	this.recordState = RecordState.STOPPING;
    }
    
    /**
     * Only requests the stop. PlaybackTask leaves its loop between buffers, and onPlaybackFinished
     * turns STOPPING into STOPPED.
     */
    public void stopPlaying() {
    	this.playState = RecordState.STOPPING;
    }
    
    @Override
    public void teardown() {
    	// The tasks are told to stop before the audio mode is restored and the receiver removed.
    	stopRecording();
    	stopPlaying();
    	
    	if (audioManager != null) {
    		//Restore audio mode and audio settings when we are done.
            audioManager.setMode(savedAudioMode);
            audioManager.abandonAudioFocus(null);
    	}

        ProDiagnostics.getInstance().getContext().unregisterReceiver(headsetPlugReceiver);
    }
    
    /**
     * Called for the start button; waitForButtonPush moves on at its next poll once this is set.
     */
    @Override
    public void onStart() {
    	this.started = Boolean.TRUE.booleanValue();
    }
    
    public abstract RecordSource getRecordSource();
    
    @Override
    public String getButtonString() {
    	return this.getContext().getString(R.string.record_test_button);
    }
    
    public TestResult.TestExecutionResult getLocalSystemResult() {
    	return this.localResult;
    }
    
    public int getRecordingCountdownArgument() {
    	return recordingCountdown;
    }
    
    public void setRecordInterface(RecordInterface recordInterface) {
    	this.recordInterface = recordInterface;
    }
    
    public RecordInterface getRecordInterface() {
    	return this.recordInterface;
    }
    
    public int getStereoModeCount() {
    	return this.stereoModeCount;
    }
    
    public TestState getPreconditionState() {
    	return null;
	}

    /**
     * Every run starts at the plug check, as does every restart after an early stop or a missing
     * recording.
     */
    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "VERIFY_HEADSET_PLUG_STATUS", "verifyHeadsetPlugStatus");
    }

    // Verify if we have headset connected when we are trying to test headset
    // And verify we do NOT have headset connected when we are trying to test microphone
    public TestState verifyHeadsetPlugStatus() {
        // Headset tests need a headset with a microphone; microphone tests need nothing plugged
        // in. Until that holds, the matching instruction is shown and the check repeats every 250
        // ms.
        if (this.headsetTest) {
            if (headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) {
                if (waitPushStart) {
                    this.setStartButtonState(Boolean.TRUE.booleanValue());
                    return new TestState(RecordTest.this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
                } else {
                    // Without the button, the headset path adds a 500 ms pause before the stop
                    // check; the microphone path below goes on at once.
                    return new TimerTestState(RecordTest.this, "WAITING_FOR_PLAYING_TO_STOP", "waitForPlayingRecordingToStop", 500);
                }
            } else {
            	// Display instruction to user.
                if (!headsetPlugReceiver.isHeadsetConnected()) {
                    this.setResults(this.getContext().getString(R.string.headset_plug_test_description));
                } else if (!headsetPlugReceiver.isMicrophoneSupported()) {
                    this.setResults(this.getContext().getString(R.string.headset_over_headphones_required_description));
                }
                return new TimerTestState(RecordTest.this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus", 250);
            }
        } else { // this is microphone test
            if (!headsetPlugReceiver.isHeadsetConnected()) {
                if (waitPushStart) {
                    this.setStartButtonState(Boolean.TRUE.booleanValue());
                    return new TestState(RecordTest.this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
                } else {
                    return new TestState(RecordTest.this, "WAITING_FOR_PLAYING_TO_STOP", "waitForPlayingRecordingToStop");
                }
            } else {
                this.setResults(this.getContext().getString(R.string.headset_unplug_test_description));
                return new TimerTestState(RecordTest.this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus", 250);
            }
        }
    }

    /**
     * Polled every 100 ms. The instruction text and button state are rebuilt each time because the
     * plug can change while waiting.
     */
    public TestState waitForButtonPush() {
        // Unplugging during a headset test disables the button and returns to the plug check.
        if (headsetTest && !headsetPlugReceiver.isHeadsetConnected()) {
            this.setStartButtonState(Boolean.FALSE.booleanValue());
            return new TestState(RecordTest.this, "VERIFY_HEADSET_PLUG_STATUS", "verifyHeadsetPlugStatus");
        } else {
            // Until onStart sets started, the instructions are rewritten and the wait repeats;
            // once started, the stop check runs next.
            if (!started) {
                StringBuilder sbResult = new StringBuilder();
                if (!headsetTest && headsetPlugReceiver.isHeadsetConnected()) {
                    // Microphone test and Headphones plugged, push button is disabled
                    this.setStartButtonState(Boolean.FALSE.booleanValue());
                    sbResult.append(this.getContext().getString(R.string.headset_unplug_test_description));
                } else if (this.getTestType() == TestTypes.TestType.MICROPHONE_1 && DeviceDescriptorManager.getInstance().getDeviceDescriptor().isTestTypeSupported(TestTypes.TestType.MICROPHONE_2)) {
                    this.setStartButtonState(Boolean.TRUE.booleanValue());
                    // Add instructions for hiding the secondary microphone
                    sbResult.append(String.format(this.getContext().getString(R.string.record_test_hide_mic), this.getContext().getString(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getSecondaryMicrophonePosition())));
                    sbResult.append("<br>");
                    sbResult.append(this.getContext().getString(R.string.record_test_press_start_when_ready));
                } else if (this.getTestType() == TestTypes.TestType.MICROPHONE_2) {
                    this.setStartButtonState(Boolean.TRUE.booleanValue());
                    // Add instructions for hiding the main microphone
                    sbResult.append(String.format(this.getContext().getString(R.string.record_test_hide_mic), this.getContext().getString(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getMainMicrophonePosition())));
                    sbResult.append("<br>");
                    sbResult.append(this.getContext().getString(R.string.record_test_press_start_when_ready));
                } else {
                    this.setStartButtonState(Boolean.TRUE.booleanValue());
                    sbResult.append(this.getContext().getString(R.string.record_test_press_start_when_ready));
                }
                this.setResults(sbResult.toString());
                return new TimerTestState(RecordTest.this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush", 100);
            } else {
                return new TestState(RecordTest.this, "WAITING_FOR_PLAYING_TO_STOP", "waitForPlayingRecordingToStop");
            }
        }
    }

    /**
     * Makes sure no earlier playback or recording is still going before a new recording. RUNNING
     * is asked to stop and checked again in 100 ms. STOPPING is forced to STOPPED and followed by
     * a 2000 ms wait for the tasks to leave their loops. Only when both are STOPPED does the
     * countdown begin.
     */
    public TestState waitForPlayingRecordingToStop() {
        if (playState.equals(RecordState.RUNNING) || recordState.equals(RecordState.RUNNING)) {
            stopPlaying();
            stopRecording();
            return new TimerTestState(RecordTest.this, "WAIT_FOR_PLAYING_TO_STOP", "waitForPlayingRecordingToStop", 100);
        } else if (playState.equals(RecordState.STOPPING) || recordState.equals(RecordState.STOPPING)) {
            this.setResults(this.getContext().getString(R.string.record_test_waiting_for_mp));
            playState = RecordState.STOPPED;
            recordState = RecordState.STOPPED;
            return new TimerTestState(RecordTest.this, "WAIT_FOR_PLAYING_TO_STOP", "waitForPlayingRecordingToStop", 2000);
        } else {
            return new TestState(RecordTest.this, "WAITING_FOR_RECORDING_TO_START", "recordCountDown");
        }
    }

    /**
     * Ticks once per second. With recordCountdownLeft at 3 it shows 3, 2 and 1, and on the fourth
     * call, about three seconds later, asks recordInterface to record. A plug change at any tick
     * fails the test.
     */
    public TestState recordCountDown() {
    	int milliseconds = 1000;
    	
        // Recording goes on only while the plug condition checked at the start still holds.
        if ((this.headsetTest && headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) || (!this.headsetTest && !headsetPlugReceiver.isHeadsetConnected())) {
            if (recordCountdownLeft != 0) {
                StringBuilder sbResult = new StringBuilder();
                // If you have a primary/secondary microphone and this microphone is NOT the secondary microphone display this instruction
                if (this.getTestType() == TestTypes.TestType.MICROPHONE_1 && DeviceDescriptorManager.getInstance().getDeviceDescriptor().isTestTypeSupported(TestTypes.TestType.MICROPHONE_2)) {
                    // Add instructions for hiding the secondary microphone
                    sbResult.append(String.format(this.getContext().getString(R.string.record_test_hide_mic), this.getContext().getString(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getSecondaryMicrophonePosition())));
                    sbResult.append("<br>");
                }
                //If you are testing the secondary microphone display this instruction
                else if (this.getTestType() == TestTypes.TestType.MICROPHONE_2) {
                    // Add instructions for hiding the main microphone
                    sbResult.append(String.format(this.getContext().getString(R.string.record_test_hide_mic), this.getContext().getString(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getMainMicrophonePosition())));
                    sbResult.append("<br>");
                }
                // The number shown is the value before the decrement below.
                sbResult.append(String.format(this.getContext().getString(R.string.record_test_start), recordCountdownLeft));
                this.setResults(sbResult.toString());

                recordCountdownLeft--;
                return new TimerTestState(RecordTest.this, "WAITING_FOR_RECORDING_TO_START", "recordCountDown", milliseconds);
            } else {
                // recordInterface must be set by this point; the next state waits for recordState
                // to turn RUNNING.
                recordInterface.record();
                return new TestState(RecordTest.this, "WAIT_FOR_RECORDING_TO_START", "waitForRecordingToStart");
            }
        } else {
            return new TestState(RecordTest.this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
        }
    }

    /**
     * Polls every 50 ms; record() sets RUNNING before starting its task, so this moves on once
     * record() has run.
     */
    public TestState waitForRecordingToStart() {
        if (recordState.equals(RecordState.RUNNING)) {
            return new TestState(RecordTest.this, "RECORD_VOICE_COUNTDOWN", "recordVoiceCountDown");
        } else {
            return new TimerTestState(RecordTest.this, "WAIT_FOR_RECORDING_TO_START", "waitForRecordingToStart", 50);
        }
    }

    /**
     * Shows the seconds left while recording, one per second. With recordingCountdown at 4 it
     * shows 4, 3, 2 and 1, and the fifth call stops the recording.
     */
    public TestState recordVoiceCountDown() {
    	int delay = 1000;
    	boolean abortTest = false;

        if ((this.headsetTest && headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) || (!this.headsetTest && !headsetPlugReceiver.isHeadsetConnected())) {
            if (voiceCountdownLeft != 0) {
                // If recording stopped before the countdown ended, the counter, start flag and
                // volume flag are cleared and the test starts again at the plug check.
                if (recordState.equals(RecordState.RUNNING)) {
                    StringBuilder sbResult = new StringBuilder();
                    // If you have a primary/secondary microphone and this microphone is NOT the secondary microphone display this instruction
                    if (this.getTestType() == TestTypes.TestType.MICROPHONE_1 && DeviceDescriptorManager.getInstance().getDeviceDescriptor().isTestTypeSupported(TestTypes.TestType.MICROPHONE_2)) {
                        // Add instructions for hiding the secondary microphone
                        sbResult.append(String.format(this.getContext().getString(R.string.record_test_keep_mic_hidden), this.getContext().getString(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getSecondaryMicrophonePosition())));
                        sbResult.append("<br>");
                    }
                    //If you are testing the secondary microphone display this instruction
                    else if (this.getTestType() == TestTypes.TestType.MICROPHONE_2) {
                        // Add instructions for hiding the main microphone
                        sbResult.append(String.format(this.getContext().getString(R.string.record_test_keep_mic_hidden), this.getContext().getString(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getMainMicrophonePosition())));
                        sbResult.append("<br>");
                    }
                    sbResult.append(String.format(this.getContext().getString(R.string.record_test_time_left), voiceCountdownLeft));
                    this.setResults(sbResult.toString());

                    voiceCountdownLeft--;
                    
                    // A FAIL already on the system result aborts instead of scheduling another
                    // tick.
                    if (this.getSystemResult().equals(TestResult.TestExecutionResult.FAIL)) {
                    	abortTest = true;
                    }
                    else {
                    	return new TimerTestState(RecordTest.this, "RECORD_VOICE_COUNTDOWN", "recordVoiceCountDown", delay);
                    }
                } else {
                    voiceCountdownLeft = recordingCountdown;
                    started = Boolean.FALSE.booleanValue();
                    this.lowVolumeDetected = Boolean.FALSE.booleanValue();

                    return this.getFirstRunState();
                }
            } else {
                // Only requests the stop; waitForRecordingToStop waits for it to take effect
                // before playback.
                stopRecording();
                recordingDone = true;
                
                if (this.getSystemResult().equals(TestResult.TestExecutionResult.FAIL)) {
                    abortTest = true;
                }
                else {
                    return new TestState(this, "WAIT_FOR_RECORDING_TO_STOP", "waitForRecordingToStop");
                }
            }
        } else {
            return new TestState(RecordTest.this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
        }
        
        // Both abort paths show the hardware error, mark FAIL and return null.
        if (abortTest) {
            this.setResults(this.getContext().getString(R.string.record_test_hardware_error));
            this.setSystemResult(TestResult.TestExecutionResult.FAIL);
            
            return null;
        }
        
        return null;
    }

    /**
     * A STOPPING recording is marked STOPPED and given a further second. A RUNNING one is asked to
     * stop and checked again in 100 ms. Once it is STOPPED, playback starts.
     */
    public TestState waitForRecordingToStop() {
        if (recordState == RecordState.STOPPING) {
            recordState = RecordState.STOPPED;
            return new TimerTestState(RecordTest.this, "WAIT_FOR_RECORDING_TO_STOP", "waitForRecordingToStop", 1000);
        } else {
            if (recordState == RecordState.RUNNING) {
                stopRecording();
                return new TimerTestState(RecordTest.this, "WAIT_FOR_RECORDING_TO_STOP", "waitForRecordingToStop", 100);
            }
        }
        return new TestState(this, "startPlaying", "startPlaying");
    }

    /**
     * Shared failure state for a plug change during the countdowns or playback; the message
     * depends on which plug state was required.
     */
    public TestState failTestOnHeadsetPlugStatusChange() {
        StringBuilder sbResult = new StringBuilder();
        if (!headsetTest){
            sbResult.append(this.getContext().getString(R.string.record_test_error_headset_plug));
        }
        else {
            sbResult.append(this.getContext().getString(R.string.record_test_error_headset_unplug));
        }
        sbResult.append(" - ").append(this.getContext().getString(R.string.fail_html));
        this.setResults(sbResult.toString());
        this.setSystemResult(TestResult.TestExecutionResult.FAIL);
        return null;
    }
    
    /**
     * Stops both tasks. Setting STOPPING lets onPlaybackFinished end without starting another
     * pass.
     */
    @Override
    public void suspendTest() {
    	super.suspendTest();
    	
    	this.stopPlaying();
        this.stopRecording();
    }
    
    /**
     * Replays only when a full recording exists.
     */
    @Override
    public void resumeTest() {
    	super.resumeTest();
    	
    	if (this.recordingDone) {
    		recordInterface.play();
    	}
    }

	@Override
	public int getInstructionDialogMessage() {
		return R.string.record_test_instruction_dialog;
	}

    /**
     * Reached through waitForRecordingToStop; without a finished recording it restarts at the plug
     * check.
     */
    public TestState startPlaying() {
        if (recordingDone) {
        	// The volume warning that RecordingTask set is kept as the first line, with the
        	// playback text appended after it.
        	if (this.lowVolumeDetected) {
        		StringBuilder sbResult = new StringBuilder();
                sbResult.append(this.getResultString()).append("<br>").append(this.getContext().getString(R.string.record_test_playback));
                this.setResults(sbResult.toString());
        	}
        	else {
        		this.setResults(this.getContext().getString(R.string.record_test_playback));
        	}
            
        	// Playback starts before the pass decision, so a passing test keeps looping playback
        	// while waitForPassFail runs.
        	recordInterface.play();
        	
        	// A failure in either the system result or the recording task's localResult blocks the
        	// pass here.
        	if (this.getSystemResult() != TestResult.TestExecutionResult.FAIL && this.localResult != TestResult.TestExecutionResult.FAIL) {
	        	if (passDelayMillis == 0) {
	        		this.setSystemResult(TestResult.TestExecutionResult.PASS);
	        	}
	        	else if (passDelayMillis > 0) {
	        		// A new single-thread scheduler is created for each delayed pass.
	        		Executors.newSingleThreadScheduledExecutor().schedule(new DelayedStopTask(this), passDelayMillis, TimeUnit.MILLISECONDS);
	        	}
        	}
        	
            return new TestState(RecordTest.this, "WAIT_FOR_PASS_FAIL", "waitForPassFail");
        } else {
            return this.getFirstRunState();
        }
    }

    /**
     * Polls every 250 ms while playback goes on. Once localResult is PASS, it sets PASS unless
     * something already failed. Pulling the wrong plug stops playback and fails the test.
     */
    public TestState waitForPassFail() {
        if ((headsetTest && headsetPlugReceiver.isHeadsetConnected() && headsetPlugReceiver.isMicrophoneSupported()) || (!headsetTest && !headsetPlugReceiver.isHeadsetConnected())) {
        	if (localResult == TestResult.TestExecutionResult.PASS && this.getSystemResult() != TestResult.TestExecutionResult.FAIL) {
				this.setSystemResult(TestResult.TestExecutionResult.PASS);
        	}
        	
            return new TimerTestState(RecordTest.this, "WAIT_FOR_PASS_FAIL", "waitForPassFail", 250);
        } else {
        	this.stopPlaying();
        	
            return new TestState(RecordTest.this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
        }
    }
    
    /**
     * Known names are handled here and unknown ones passed to the parent; the return value tells
     * whether the name was accepted.
     */
    @Override
    public boolean setArgument(Argument argument) {
    	boolean success = false;
		
		if (argument.getName().equals("volume")) {
			// A percent value of 75 gives 0.75f.
			this.playbackVolume = Argument.getPercentValue(argument.getValue()).intValue() / 100.0f;
			success = true;
		}
		else if (argument.getName().equals("beforeRecordingCountdown")) {
			beforeRecordingCountdown = Argument.getIntegerValue(argument.getValue());
			// Negative counts are clamped to zero, which makes that countdown end on its first
			// call.
			if (beforeRecordingCountdown < 0) {
				beforeRecordingCountdown = 0;
			}
			success = true;
		}
		else if (argument.getName().equals("recordingCountdown")) {
			recordingCountdown = Argument.getIntegerValue(argument.getValue());
			if (recordingCountdown < 0) {
				recordingCountdown = 0;
			}
			success = true;
		}
		else if (argument.getName().equals("waitPushStart")) {
			waitPushStart = Argument.getBooleanValue(argument.getValue());
        	success = true;
        }
		else if (argument.getName().equals("lowVolume")) {
        	lowVolumeMode = argument.getValue();
        	success = true;
        }
		else if (argument.getName().equals("lowVolumeThreshold")) {
        	lowVolumeThreshold = Argument.getDoubleValue(argument.getValue());
        	success = true;
        }
		else if (argument.getName().equals("enablePassDelay")) {
			// Read as milliseconds into passDelayMillis.
			passDelayMillis = Argument.getIntegerValue(argument.getValue());
            success = true;
		}
		else {
			success = super.setArgument(argument);
		}
		
		return success;
	}
    
    /**
     * Runs on an AsyncTask background thread; onPostExecute stores its result in localResult and
     * sets STOPPED.
     */
    class RecordingTask extends AsyncTask<Void, Void, TestResult.TestExecutionResult> {
    	
    	@Override
        public TestResult.TestExecutionResult doInBackground(Void... params) {
            TestResult.TestExecutionResult result = null;
            // Number of buffers whose mean square amplitude reached the low volume threshold
            int lowVolumeCounter = 0;
            AudioRecord audioRecord = null;
            try {
				// Overwrites the private file on each recording; PlaybackTask reads it back by the
				// same name.
				DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(getContext().openFileOutput("AudioRecord", Context.MODE_PRIVATE)));
				
				// The size is asked for 44100 Hz stereo 16-bit. It is used as the AudioRecord
				// buffer size and as the number of shorts read per call.
				int bufferRecordElements = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
				audioRecord = new AudioRecord(
						RecordTest.this.getRecordSource().getAudioSource(),
						RecordTest.this.getRecordSource().getSampleRateInHz(),
						RecordTest.this.getRecordSource().getChannelConfig(),
						RecordTest.this.getRecordSource().getAudioFormat(),
						bufferRecordElements);
				
				// Allocated once and reused for every read.
				short[] audioTemp = new short[bufferRecordElements];
				audioRecord.startRecording();
				// Keeps reading while recordState is RUNNING, so a stop request ends the loop
				// after the current read.
				while (recordState == RecordTest.RecordState.RUNNING) {
					// bufferLength is the count of shorts actually read, which may be fewer than
					// the buffer holds.
					int bufferLength = audioRecord.read(audioTemp, 0, bufferRecordElements);
					
					// Determine average amplitude
					double amplitude = 0.0;
					// With BOTH, every sample read is written and squared; otherwise only one
					// channel of the interleaved pairs is kept.
					if (RecordTest.this.getRecordSource().getRecordSourceSide().equals(RecordSource.RecordSourceSide.BOTH)) {
						for (int i = 0; i < bufferLength; i++) {
							dos.writeShort(audioTemp[i]);
							amplitude += audioTemp[i] * audioTemp[i];
						}
					}
					else {
						boolean leftChannel = RecordTest.this.getRecordSource().getRecordSourceSide().equals(RecordSource.RecordSourceSide.LEFT);
						
						// Each pass covers two frames of four shorts. For a read of 8 shorts, i=0
						// handles indices 0–3 and i=2 handles 4–7, keeping 0, 2, 4 and 6 for the
						// left or 1, 3, 5 and 7 for the right.
						for (int i = 0; i < bufferLength / 2; i += 2) {
							// Samples are interleaved left/right; keep only the selected side
							int index = i * 2;
							if (leftChannel) {
								dos.writeShort(audioTemp[index]);
								dos.writeShort(audioTemp[index + 2]);
								amplitude += (audioTemp[index] * audioTemp[index]);
								amplitude += (audioTemp[index + 2] * audioTemp[index + 2]);
							}
							else {
								dos.writeShort(audioTemp[index + 1]);
								dos.writeShort(audioTemp[index + 3]);
								amplitude += (audioTemp[index + 1] * audioTemp[index + 1]);
								amplitude += (audioTemp[index + 3] * audioTemp[index + 3]);
							}
						}
						// Only half of the buffer's samples belong to the selected side, so the
						// sum is doubled to give their mean square after the division below.
						amplitude *= 2;
					}
					// The result is the buffer's mean square sample value. A read whose samples
					// are all ±1000 gives 1000000, exactly the default threshold, in both
					// branches.
					amplitude /= bufferLength;
					
					Log.i(getClass().getSimpleName(), "Amplitude=" + amplitude);
					
					if (amplitude >= lowVolumeThreshold) {
						lowVolumeCounter++;
					}
				}
				audioRecord.stop();
				// Closing flushes the buffered stream, so the whole recording is in the file
				// before playback reads it.
				dos.close();
				
				// Outside operator audits, fewer than three loud buffers counts as low volume.
				// fail mode returns FAIL and warn mode returns INCOMPLETE; both set
				// lowVolumeDetected and the volume message.
				if ("fail".equalsIgnoreCase(lowVolumeMode) && lowVolumeCounter < 3 && !RecordTest.this.isOperatorAuditTest()) {
            		RecordTest.this.setResults(RecordTest.this.getContext().getString(R.string.record_test_volume_error));
            		lowVolumeDetected = true;
            		
            		return TestResult.TestExecutionResult.FAIL;
            	}
            	else if ("warn".equalsIgnoreCase(lowVolumeMode) && lowVolumeCounter < 3 && !RecordTest.this.isOperatorAuditTest()) {
            		RecordTest.this.setResults(RecordTest.this.getContext().getString(R.string.record_test_volume_error));
            		lowVolumeDetected = true;
            		
            		return TestResult.TestExecutionResult.INCOMPLETE;
            	}
            	else {
            		result = TestResult.TestExecutionResult.INCOMPLETE;
            	}
            	
            }
            catch (Throwable e) {
                Log.e(RecordingTask.class.getSimpleName(), String.valueOf(e.getMessage()));
                
                RecordTest.this.setResults(RecordTest.this.getContext().getString(R.string.record_test_hardware_error));
                result = TestResult.TestExecutionResult.FAIL;
            }
            finally {
                // Releases the recorder on every path, including the early returns above.
                if (audioRecord != null) {
                    audioRecord.release();
                }
            }
            
            // INCOMPLETE after a normal recording, FAIL after an error.
            return result;
        }

        @Override
        public void onPostExecute(TestResult.TestExecutionResult result) {
            onRecordingFinished(result);
        }
        
        /**
         * Runs on the main thread, after which isRecordingFinished and waitForRecordingToStop see
         * STOPPED.
         */
        protected void onRecordingFinished(TestResult.TestExecutionResult result) {
        	localResult = result;
        	recordState = RecordState.STOPPED;
        }
    }
    
    /**
     * Plays the recorded file, or a white-noise resource in that audit mode, on the music stream;
     * the first parameter is the stereo mode chosen by play.
     */
    class PlaybackTask extends AsyncTask<Integer, Void, TestResult.TestExecutionResult> {
    	
    	@Override
        public TestResult.TestExecutionResult doInBackground(Integer... params) {
        	TestResult.TestExecutionResult result = null;
        	int bufferPlayElements = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        	// Each write hands the track a quarter of the minimum buffer size, counted in shorts.
        	short[] audioTemp = new short[bufferPlayElements / 4];
        	    
        	AudioTrack audioTrack = 
        			new AudioTrack(
        					AudioManager.STREAM_MUSIC,
        					44100,
        					AudioFormat.CHANNEL_OUT_MONO,
        					AudioFormat.ENCODING_PCM_16BIT,
        					bufferPlayElements,
        					AudioTrack.MODE_STREAM);
        	        	
        	try {
        		DataInputStream dis = null;
        		// Only the WhiteNoise audit mode replaces the recording with the bundled raw
        		// resource.
        		if (RecordTest.this.isOperatorAuditTest() && RecordTest.this.getAuditMode().equals("WhiteNoise")) {
        			dis = new DataInputStream(new BufferedInputStream(getContext().getResources().openRawResource(R.raw.white_noise)));
        		}
        		else {
        			// Reads the file RecordingTask wrote under the same name.
        			dis = new DataInputStream(new BufferedInputStream(getContext().openFileInput("AudioRecord")));
        		}
        		
        		boolean leftChannel;
        		boolean rightChannel;
        		// Audit modes mute one or both sides; outside operator audits, both sides stay on.
        		if (RecordTest.this.isOperatorAuditTest() && (RecordTest.this.getAuditMode().equals("NoSound") || RecordTest.this.getAuditMode().equals("MuteBothChannels"))) {
        			leftChannel = false;
        			rightChannel = false;
        		}
        		else if (RecordTest.this.isOperatorAuditTest() && RecordTest.this.getAuditMode().equals("MuteLeftChannel")) {
        			leftChannel = false;
        			rightChannel = true;
        		}
        		else if (RecordTest.this.isOperatorAuditTest() && RecordTest.this.getAuditMode().equals("MuteRightChannel")) {
        			leftChannel = true;
        			rightChannel = false;
        		}
        		else {
        			leftChannel = true;
        			rightChannel = true;
        		}
        		
        		// White noise plays at a fixed 2.5% of maximum on both sides, whatever the stereo
        		// mode.
        		if (RecordTest.this.isOperatorAuditTest() && RecordTest.this.getAuditMode().equals("WhiteNoise")) {
	        		audioTrack.setStereoVolume(
	        				(float)(0.025) * AudioTrack.getMaxVolume(),
	        				(float)(0.025) * AudioTrack.getMaxVolume());
        		}
        		else if (params[0] == 0) {
	        		audioTrack.setStereoVolume(
	        				(leftChannel ? 1 : 0) * playbackVolume * AudioTrack.getMaxVolume(),
	        				(rightChannel ? 1 : 0) * playbackVolume * AudioTrack.getMaxVolume());
        		}
        		else if (params[0] == 1) {
        			if (RecordTest.this.isOperatorAuditTest() && RecordTest.this.getAuditMode().equals("SwitchChannels")) {
        				audioTrack.setStereoVolume(
            					(float)0 * AudioTrack.getMaxVolume(),
	            				playbackVolume * AudioTrack.getMaxVolume());
        			}
        			else {
        				audioTrack.setStereoVolume(
        					(leftChannel ? 1 : 0) * playbackVolume * AudioTrack.getMaxVolume(),
        					(float)0 * AudioTrack.getMaxVolume());
        			}
        			
        		}
        		else if (params[0] == 2) {
        			if (RecordTest.this.isOperatorAuditTest() && RecordTest.this.getAuditMode().equals("SwitchChannels")) {
            			audioTrack.setStereoVolume(
            					playbackVolume * AudioTrack.getMaxVolume(),
	            				(float)0 * AudioTrack.getMaxVolume());
            		}
        			else {
        				audioTrack.setStereoVolume(
            					(float)0 * AudioTrack.getMaxVolume(),
        					(rightChannel ? 1 : 0) * playbackVolume * AudioTrack.getMaxVolume());
        			}
        		}
        		audioTrack.play();
        		// Stops at end of file or once playState leaves RUNNING; each inner pass fills the
        		// buffer from the stream before writing it.
        		while (playState.equals(RecordState.RUNNING) && dis.available() > 0) {
        			int i = 0;
        			while (dis.available() > 0 && i < audioTemp.length) {
        				audioTemp[i] = dis.readShort();
        				i++;
        			}
        			audioTrack.write(audioTemp, 0, audioTemp.length);
        		}
        		audioTrack.stop();
        		dis.close();
        		
        		// A finished pass counts as PASS unless the system result is already FAIL.
        		result = getSystemResult().equals(TestResult.TestExecutionResult.FAIL) ? TestResult.TestExecutionResult.FAIL : TestResult.TestExecutionResult.PASS;
        	}
        	catch (Throwable t) {
        		Log.e(this.getClass().getSimpleName(), "Playback Failed: " + t.getMessage());
        		result = TestResult.TestExecutionResult.FAIL;
        	}
        	finally {
        		// The track is released on every path.
        		audioTrack.release();
        	}
        	
            return result;
        }

        @Override
        public void onPostExecute(TestResult.TestExecutionResult result) {
            onPlaybackFinished(result);
        }
        
        /**
         * Only a both-channel pass (mode 0) may replace an INCOMPLETE localResult, while a FAIL
         * always replaces it. A PASS while playState is still RUNNING starts the next pass, so
         * playback loops until stopped. A requested stop ends as STOPPED, and any other outcome
         * becomes STOPPING.
         */
        protected void onPlaybackFinished(TestResult.TestExecutionResult result) {
        	if ((stereoModeCount == 0 && localResult.equals(TestResult.TestExecutionResult.INCOMPLETE)) || result.equals(TestResult.TestExecutionResult.FAIL)) {
        		localResult = result;
        	}
        	
        	if (playState == RecordState.RUNNING && result.equals(TestResult.TestExecutionResult.PASS)) {
        		play(alternateChannels);
        	}
        	else if (playState == RecordState.STOPPING) {
    			playState = RecordState.STOPPED;
    		}
        	else {
        		stopPlaying();
        	}
        }
    }
    
    /**
     * setRecordInterface must be called before recordCountDown or startPlaying uses these
     * callbacks.
     */
    public interface RecordInterface {
    	
    	public abstract void record();
    	public abstract void play();
    }
}
