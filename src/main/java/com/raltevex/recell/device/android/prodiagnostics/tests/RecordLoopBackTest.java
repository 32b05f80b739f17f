/*
 * Checks an audio recording path by playing bundled sound resources through a MediaPlayer while a
 * background task captures microphone samples to a private file, then comparing each capture's
 * spectrum with the decoded source. The test runs as a chain of TestState steps named by method:
 * verifyHeadsetPlugStatus, an optional waitForButtonPush, then startRecording, playIndexedSound,
 * waitForRecordingComplete, waitForRecordingToStop and analyzeRecording, repeating until every
 * resource is done and reportResults sets the verdict. The state machine and RecordingTask share
 * recordState, currentIndex and the system result. setup must run before the first state, and
 * teardown restores the audio mode and unregisters the headset receiver.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.audiofx.AutomaticGainControl;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.AudioAnalysis;
import com.raltevex.recell.device.android.prodiagnostics.utils.AudioAnalysisSettings;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.MediaDecoder;
import com.raltevex.recell.device.android.prodiagnostics.utils.RecordSource;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.RecordLoopBackTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.PlaybackCompletionListener;

/**
 * Represents a test to check a recording path by playing a sound while recording and then compare they
 * for similar sounds
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public abstract class RecordLoopBackTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {

    /**
     * Reused for every sound: loadSound resets it and loads the next resource.
     */
    public MediaPlayer player;
    /**
     * Written by both the state machine and RecordingTask. RUNNING keeps the capture loop going,
     * stopRecording sets STOPPING to end it, and onPostExecute sets STOPPED once the task has
     * finished.
     */
    public RecordState recordState;

    public AudioManager audioManager;
    public AudioAnalysisSettings analysisSettings;
    /**
     * One entry per sound that was accepted, either by passing or after retries ran out, in
     * resource order; reportResults reads only this list.
     */
    public List<AudioAnalysis> analyses;
    public RecordInterface recordInterface;

    /**
     * Index of the sound being played and recorded; it also names the capture file, so
     * AudioRecord0, AudioRecord1 and so on.
     */
    public int currentIndex;
    /**
     * Reset only in setup, so the two retries allowed by analyzeRecording are shared by all sounds
     * in one run.
     */
    public int retryCount;

    /**
     * Audio mode captured in setup and put back in teardown.
     */
    public int savedAudioMode;

    /**
     * Set by the start button callback onStart and polled by waitForButtonPush.
     */
    public boolean buttonPushed;

    /**
     * Cached in init; decides whether RecordingTask attaches AGC and whether startRecording waits
     * before playing.
     */
    public boolean agcAvailable;
    /**
     * Cleared just before each playback starts; waitForRecordingComplete keeps polling until
     * something sets it true.
     */
    public boolean recordingDone;

    public boolean waitForPush;
    /**
     * Chooses STREAM_MUSIC with the loudspeaker volume factor, or STREAM_VOICE_CALL with the
     * receiver factor, in setup.
     */
    public boolean loudspeaker;
    /**
     * When true, a headset with a microphone must stay connected; when false, no headset may be
     * connected.
     */
    public boolean plugTest;
    public HeadsetPlugBroadcastReceiver headsetReceiver;

    public RecordLoopBackTest() {
    }

    @Override
    public Test.TestSupport getTestSupport() {
        // The class is annotated for Jelly Bean, so older platforms report the test as disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return Test.TestSupport.DISABLED;
        }

        return Test.TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();

        setDescription(R.string.record_loopback_test_description);
        // Checked once so every recording in the run makes the same AGC choice.
        agcAvailable = AutomaticGainControl.isAvailable();

        initAudioSettings();

        // Kept disabled until verifyHeadsetPlugStatus decides a push is needed.
        setStartButtonState(false);
    }

    /**
     * Tolerance 10 is the strict bound on peak-to-expected frequency difference used by
     * passesTolerance and reportResults; the two volume factors scale the stream maximum in setup.
     */
    public void initAudioSettings() {
        analysisSettings = new AudioAnalysisSettings();
        analysisSettings.setLowCutoffFrequency(300);
        analysisSettings.setHighCutoffFrequency(20000);
        analysisSettings.setSampleFreq(44100);
        analysisSettings.setTolerance(10);
        analysisSettings.setVolumeScaleFactorLoudSpeaker(0.4f);
        analysisSettings.setVolumeScaleFactorReceiverSpeaker(1.0f);
        analysisSettings.setPeakSearchCount(25);
    }

    @Override
    public void onStart() {
        buttonPushed = true;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "VERIFY_HEADSET_PLUG_STATUS", "verifyHeadsetPlugStatus");
    }

    /**
     * Gates the run on the headset condition required by plugTest; while it is not met, shows the
     * matching instruction and checks again every 250 ms until it is.
     */
    public TestState verifyHeadsetPlugStatus() {
        if (plugTest) {
            if (headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported()) {
                if (waitForPush) {
                    setStartButtonState(true);

                    return new TestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
                } else {
                    // give some time for the audio routing to be properly set up
                    return new TimerTestState(this, "START_RECORDING", "startRecording", 500);
                }
            } else {
                if (!headsetReceiver.isHeadsetConnected()) {
                    setResults(getContext().getString(R.string.headset_plug_test_description));
                } else if (!headsetReceiver.isMicrophoneSupported()) {
                    setResults(getContext().getString(R.string.headset_over_headphones_required_description));
                }
                return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus", 250);
            }
        } else {
            if (!headsetReceiver.isHeadsetConnected()) {
                if (waitForPush) {
                    setStartButtonState(true);

                    return new TestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
                } else {
                    return new TestState(this, "START_RECORDING", "startRecording");
                }
            } else {
                setResults(getContext().getString(R.string.headset_unplug_test_description));
                return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus", 250);
            }
        }
    }

    /**
     * Ends the run with FAIL when the headset state flips mid-test. The message depends on
     * plugTest, so an unplugged-mode test reports a plug-in and the other mode reports an unplug.
     * Returning null stops the state chain.
     */
    public TestState failTestOnHeadsetPlugStatusChange() {
        StringBuilder sb = new StringBuilder();

        if (!plugTest) {
            sb.append(getContext().getString(R.string.record_test_error_headset_plug));
        } else {
            sb.append(getContext().getString(R.string.record_test_error_headset_unplug));
        }

        sb.append(" - ").append(getContext().getString(R.string.fail_html));

        setResults(sb.toString());
        setSystemResult(TestResult.TestExecutionResult.FAIL);
        return null;
    }


    /**
     * Polls every 100 ms and keeps the instructions on screen until onStart has set buttonPushed.
     */
    public TestState waitForButtonPush() {
        if (buttonPushed) {
            return new TestState(this, "START_RECORDING", "startRecording");
        } else {
            setResults(getContext().getString(R.string.record_loopback_test_instructions));
            return new TimerTestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush", 100);
        }
    }

    /**
     * Polls once a second while playback runs, recheck the headset condition on each tick. A FAIL
     * already set by RecordingTask ends the run with a hardware error.
     */
    public TestState waitForRecordingComplete() {

        if ((plugTest && headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported())
                || (!plugTest && !headsetReceiver.isHeadsetConnected())) {
            if (!recordingDone) {
                if (getSystemResult().equals(TestResult.TestExecutionResult.FAIL)) {
                    setResults(getContext().getString(R.string.record_test_hardware_error));
                    setSystemResult(TestResult.TestExecutionResult.FAIL);
                    return null;
                }

                return new TimerTestState(this, "WAIT_FOR_RECORDING_COMPLETE", "waitForRecordingComplete", 1000);
            }

            // Asks the capture loop to exit; the file is complete only after the task reaches
            // STOPPED, which is why waitForRecordingToStop follows.
            stopRecording();

            // The task may have failed after the last poll, so the result is checked again before
            // moving on.
            if (getSystemResult().equals(TestResult.TestExecutionResult.FAIL)) {
                setResults(getContext().getString(R.string.record_test_hardware_error));
                setSystemResult(TestResult.TestExecutionResult.FAIL);
                return null;
            } else {
                return new TestState(this, "WAIT_FOR_RECORDING_TO_STOP", "waitForRecordingToStop");
            }

        } else {
            return new TestState(this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
        }
    }

    /**
     * Waits for onPostExecute, which runs after the output stream has been closed, so the capture
     * file is complete before it is read.
     */
    public TestState waitForRecordingToStop() {
        if (recordState.equals(RecordState.STOPPED)) {
            return new TestState(this, "ANALYZE_RECORDING", "analyzeRecording");
        } else {
            return new TimerTestState(this, "WAIT_FOR_RECORDING_TO_STOP", "waitForRecordingToStop", 100);
        }
    }

    /**
     * Compares the capture for currentIndex with its decoded source and then loops back to
     * startRecording, which either re-records the same index or moves to the next one.
     */
    public TestState analyzeRecording() {
        try {
            double[] recording = readRecording(String.format("AudioRecord%d", currentIndex));
            // The reference is picked with currentIndex % 2; for example, index 3 uses resource
            // entry 1.
            double[] origRecording = decodeRawResource(analysisSettings.getResourceIDs()[currentIndex % 2]);
            AudioAnalysis audioAnalysis = new AudioAnalysis(analysisSettings, recording, origRecording);
            setResults(getContext().getString(R.string.record_loopback_test_analyzing));
            audioAnalysis.compareRecordingToSource();

            // A failing comparison is retried while retries remain, without being stored; after
            // that it is stored as is, so reportResults counts it as a failure.
            if (!passesTolerance(audioAnalysis) && retryCount < 2) {
                retryCount++;
            } else {
                analyses.add(audioAnalysis);
                currentIndex++;
            }

            return new TestState(this, "START_RECORDING", "startRecording");
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "Analysis Failure: " + e.getMessage());
            // A read or decode error does not fail the test; the same index is tried again,
            // starting from the headset check.
            return new TestState(this, "VERIFY_HEADSET_PLUG_STATUS", "verifyHeadsetPlugStatus");
        }
    }

    /**
     * Entry point for each sound. It rechecks the headset condition, and once currentIndex reaches
     * the number of resource IDs it reports and ends.
     */
    public TestState startRecording() {
        if ((plugTest && headsetReceiver.isHeadsetConnected() && headsetReceiver.isMicrophoneSupported())
                || (!plugTest && !headsetReceiver.isHeadsetConnected())) {
            if (currentIndex < analysisSettings.getResourceIDs().length) {
                // Capture starts before playback so the start of the sound is recorded.
                recordInterface.record();
                setResults(getContext().getString(R.string.record_loopback_test_recording));

                if (agcAvailable) {
                    return new TestState(this, "PLAY_INDEXED_SOUND", "playIndexedSound");
                } else {
                    // give the recorder a short time to accumulate its buffer before the sound starts playing
                    return new TimerTestState(this, "PLAY_INDEXED_SOUND", "playIndexedSound", 250);
                }
            } else {
                reportResults();
                return null;
            }
        } else {
            return new TestState(this, "FAIL BECAUSE OF HEADSET PLUG STATUS CHANGE", "failTestOnHeadsetPlugStatusChange");
        }
    }

    /**
     * Loads the resource for currentIndex into the player, clears recordingDone and starts
     * playback through recordInterface.
     */
    public TestState playIndexedSound() {
        try {
            // loadSound logs its own errors, so only an IllegalStateException thrown here, for
            // example from play, reaches the catch below.
            loadSound(getContext().getResources().openRawResourceFd(analysisSettings.getResourceID(currentIndex)));
            recordingDone = false;
            recordInterface.play();
        } catch (IllegalStateException e) {
            logger.log(Logger.Level.ERROR, e);
            setResults(getContext().getString(R.string.sound_test_audio_file_error));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
        }

        return new TestState(this, "WAIT_FOR_RECORDING_COMPLETE", "waitForRecordingComplete");
    }

    @Override
    public void setup() {
        super.setup();

        // Resets run state so a rerun starts from the first sound with a fresh retry budget and an
        // empty result list.
        recordState = RecordState.STOPPED;
        buttonPushed = false;
        currentIndex = 0;
        retryCount = 0;

        analyses = new ArrayList<AudioAnalysis>();

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            savedAudioMode = audioManager.getMode();
        }

        // set audio mode to match the test condition
        audioManager.setMode(DeviceDescriptorManager.getInstance().getDeviceDescriptor().getAudioMode());
        audioManager.setSpeakerphoneOn(loudspeaker);

        // Handle Unplugged Test
        plugTest = false;
        setStartButtonState(false);

        if (loudspeaker) {
            // The volume is the stream maximum times the factor, truncated by the int cast; a
            // maximum of 15 with factor 0.4 gives 6.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * analysisSettings.getVolumeScaleFactorLoudSpeaker()), 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int)(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) * analysisSettings.getVolumeScaleFactorReceiverSpeaker()), 0);
        }

        headsetReceiver = new HeadsetPlugBroadcastReceiver();
        // Registered on the application context and unregistered on the same context in teardown.
        ProDiagnostics.getInstance().getContext().registerReceiver(headsetReceiver, headsetReceiver.getIntentFilter());

        // set up the play sound
        player = new MediaPlayer();
        if (loudspeaker) {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        player.setLooping(false);
        // The listener receives this test.
        player.setOnCompletionListener(new PlaybackCompletionListener(this));

        currentIndex = 0;
        // Preloads the first sound so that the player is prepared before the first state runs.
        loadSound(getContext().getResources().openRawResourceFd(analysisSettings.getResourceID(currentIndex)));
    }

    /**
     * Prepares the player from a raw resource descriptor. Failures are only logged, so callers
     * carry on with whatever state the player is in. prepare is attempted even when setDataSource
     * failed.
     */
    public final void loadSound(AssetFileDescriptor assetFileDescriptor) {
        try {
            player.reset();
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
        } catch (IllegalArgumentException e) {
            logger.log(Logger.Level.ERROR, e);
        } catch (IllegalStateException e) {
            logger.log(Logger.Level.ERROR, e);
        } catch (IOException e) {
            logger.log(Logger.Level.ERROR, e);
        }
        try {
            player.prepare();
        } catch (IllegalStateException e) {
            logger.log(Logger.Level.ERROR, e);
        } catch (IOException e) {
            logger.log(Logger.Level.ERROR, e);
        }
    }

    @Override
    public void teardown() {
        // Ends any capture loop still running so the background task can release the recorder.
        stopRecording();

        ProDiagnostics.getInstance().getContext().unregisterReceiver(headsetReceiver);

        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                logger.log(Logger.Level.ERROR, e);
            }

            player.release();
        }

        if (audioManager != null) {
            audioManager.setMode(savedAudioMode);
            // Speakerphone is always switched off here rather than restored to its previous state.
            audioManager.setSpeakerphoneOn(false);

            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
    }

    @Override
    public void suspendTest() {
        super.suspendTest();

        // TODO: need to handle the case when suspending the test if the test is not in a stopped state (e.g. if recording and playing when suspension occurs)
        if (player != null) {
            try {
                player.pause();
            } catch (IllegalStateException e) {
                logger.log(Logger.Level.ERROR, e);
            }
        }
    }

    /**
     * Only requests a stop; RecordingTask notices it on its next loop check, and onPostExecute
     * later sets STOPPED.
     */
    public final void stopRecording() {
        recordState = RecordState.STOPPING;
    }

    /**
     * DataInputStream reads big-endian 16-bit values, matching DataOutputStream.writeShort in
     * RecordingTask. Each sample is widened to double unscaled. The array length is half of
     * available() at open time.
     */
    public final double[] readRecording(String recordingFile) throws IOException {
        DataInputStream dis = new DataInputStream(new BufferedInputStream(getContext().openFileInput(recordingFile)));
        double[] recording = new double[dis.available() / 2];
        int idx = 0;
        while (dis.available() > 0) {
            recording[idx] = dis.readShort();
            idx++;
        }

        dis.close();
        return recording;
    }

    public final double[] decodeSound(AssetFileDescriptor assetFileDescriptor) throws IOException {
        MediaDecoder mediaDecoder = new MediaDecoder(assetFileDescriptor);
        return mediaDecoder.readDoubleData();
    }

    public final double[] decodeRawResource(int rawResourceID) throws IOException {
        return decodeSound(getContext().getResources().openRawResourceFd(rawResourceID));
    }

    /**
     * A strict comparison: with tolerance 10 and an expected 1000, a peak of 1005 passes directly,
     * while a peak of 1010 falls back to searchPeaksForTargetFrequency.
     */
    public final boolean passesTolerance(AudioAnalysis audioAnalysis) {
        boolean result = Math.abs(audioAnalysis.getPeakFrequency() - audioAnalysis.getExpectedFrequency()) < analysisSettings.getTolerance();

        if (!result) {
            return audioAnalysis.searchPeaksForTargetFrequency();
        }

        return result;
    }

    /**
     * Applies the same pass rule as passesTolerance to each stored analysis. Passing entries add
     * info named by expected frequency, such as "1000HzDetected". Any failure makes the result
     * FAIL; an empty list gives 0 of 0 and therefore PASS.
     */
    public final void reportResults() {
        StringBuilder sb = new StringBuilder();
        int numTests = 0;
        int numPass = 0;

        for (AudioAnalysis audioAnalysis : analyses) {
            int expectedFrequency = audioAnalysis.getExpectedFrequency();
            String expectedFreqName = String.format("%dHz", expectedFrequency);

            if (Math.abs(audioAnalysis.getPeakFrequency() - expectedFrequency) < analysisSettings.getTolerance() || audioAnalysis.searchPeaksForTargetFrequency()) {
                sb.append(formatPassResultsString(audioAnalysis.getPeakFrequency(), audioAnalysis.getPeakMagnitude(), audioAnalysis.getTotalHarmonicDistortion()));
                addTestInfo(String.format("%s%s", expectedFreqName, "Detected"), "int", String.valueOf(audioAnalysis.getPeakFrequency()));
                addTestInfo(String.format("%s%s", expectedFreqName, "Magnitude"), "int", String.valueOf(audioAnalysis.getPeakMagnitude()));
                addTestInfo(String.format("%s%s", expectedFreqName, "%THD"), "double", String.valueOf(audioAnalysis.getTotalHarmonicDistortion()));
                numPass++;
            } else {
                sb.append(String.format(getContext().getString(R.string.record_loopback_test_results_fail), expectedFrequency));
            }
            numTests++;
        }

        // Consumer builds show only a generic completion message, but the per-frequency info and
        // the verdict are still recorded.
        if (BuildConfigUtils.isConsumer()) {
            setResults(getContext().getString(R.string.test_result_complete));
        } else {
            setResults(sb.toString());
        }

        if (numPass != numTests) {
            setSystemResult(TestResult.TestExecutionResult.FAIL);
        } else {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }

    }

    public void play() {
        player.start();
    }

    /**
     * Sets RUNNING before starting the task, so the capture loop's first check does not see the
     * stopped state and exit at once.
     */
    public void record() {
        recordState = RecordState.RUNNING;
        new RecordingTask().execute();
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return RecordLoopBackTestActivity.class;
    }

    @Override
    public String getButtonString() {
        return getContext().getString(R.string.record_test_button);
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.record_loopback_test_instruction_dialog;
    }

    @Override
    public List<String> getPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.RECORD_AUDIO);
        return permissions;
    }

    @Override
    public boolean setArgument(Argument argument) {

        // "waitPushStart" decides whether the start button must be pressed before recording; other
        // names are handled by the superclass.
        if (argument.getName().equals("waitPushStart")) {
            waitForPush = Argument.getBooleanValue(argument.getValue());
            return true;
        }

        return super.setArgument(argument);
    }

    public void setLoudspeaker(boolean loudspeaker) {
        this.loudspeaker = loudspeaker;
    }

    /**
     * Captures microphone audio on a background thread into the file AudioRecord<currentIndex>,
     * opened in private mode. It loops while recordState is RUNNING. Any Throwable sets a hardware
     * error with FAIL, which waitForRecordingComplete picks up.
     */
    class RecordingTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            AudioRecord recorder = null;
            AutomaticGainControl agc = null;
            try {
                DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(getContext().openFileOutput(String.format("AudioRecord%d", currentIndex), 0)));

                // The buffer size comes from analysisSettings, while the recorder's source, rate,
                // channels and format come from the subclass's getRecordSource.
                int bufferSize = AudioRecord.getMinBufferSize(analysisSettings.getSampleFreq(), analysisSettings.getChannelConfiguration(), analysisSettings.getAudioEncoding());

                recorder = new AudioRecord(getRecordSource().getAudioSource(), getRecordSource().getSampleRateInHz(), getRecordSource().getChannelConfig(),
                        getRecordSource().getAudioFormat(), bufferSize);

                if (agcAvailable) {
                    // The effect is tied to the recorder's session and released in the finally
                    // block.
                    agc = AutomaticGainControl.create(recorder.getAudioSessionId());
                }

                short[] data = new short[bufferSize];

                int readBytes;
                recorder.startRecording();

                while (recordState.equals(RecordState.RUNNING)) {
                    readBytes = recorder.read(data, 0, bufferSize);   //read a buffer of audio data into data, returns the number of shorts read

                    // BOTH keeps every sample as read; otherwise one channel of interleaved stereo
                    // is kept.
                    if (getRecordSource().getRecordSourceSide().equals(RecordSource.RecordSourceSide.BOTH)) {
                        for (int i = 0; i < readBytes; i++) {
                            dos.writeShort(data[i]);
                        }
                    } else {
                        boolean isLeftChannel = getRecordSource().getRecordSourceSide().equals(RecordSource.RecordSourceSide.LEFT);

                        int j = 0;
                        // Trace with readBytes 8: i=0 gives j=0 and i=2 gives j=4, so LEFT writes
                        // data[0], [2], [4], [6] and the other side writes data[1], [3], [5], [7].
                        for (int i = 0; i < readBytes / 2; i += 2) {
                            if (isLeftChannel) {
                                j = 2 * i;
                                dos.writeShort(data[j]);
                                dos.writeShort(data[j + 2]);
                            } else {
                                j = 2 * i;
                                dos.writeShort(data[j + 1]);
                                dos.writeShort(data[j + 3]);
                            }
                        }
                    }
                }

                recorder.stop();
                dos.close();
            } catch (Throwable t) {
                Log.e(RecordingTask.class.getSimpleName(), String.valueOf(t.getMessage()), t);
                setResults(getContext().getString(R.string.record_test_hardware_error));
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            } finally {
                if (agc != null) {
                    agc.release();
                }
                if (recorder != null) {
                    recorder.release();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, including after a failure, which lets
            // waitForRecordingToStop proceed.
            recordState = RecordState.STOPPED;
        }
    }

    public RecordInterface getRecordInterface() {
        return recordInterface;
    }

    /**
     * Supplied by subclasses to format the per-sound pass line from the peak frequency, peak
     * magnitude and THD.
     */
    public abstract String formatPassResultsString(int peakFreq, int peakMag, double thd);

    /**
     * Defines the AudioRecord parameters and the channel side kept by RecordingTask.
     */
    public abstract RecordSource getRecordSource();

    public void setRecordInterface(RecordInterface recordInterface) {
        this.recordInterface = recordInterface;
    }

    /**
     * STOPPED means idle or finished, RUNNING means capturing, and STOPPING means a stop was
     * requested but the task has not finished yet.
     */
    enum RecordState {
        STOPPED, STOPPING, RUNNING
    }

    /**
     * The state machine calls record in startRecording and play in playIndexedSound through this
     * interface, so the implementation set with setRecordInterface controls how both happen.
     */
    public interface RecordInterface {
        public void record();

        public void play();
    }
}
