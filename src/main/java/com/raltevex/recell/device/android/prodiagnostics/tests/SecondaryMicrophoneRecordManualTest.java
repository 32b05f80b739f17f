/*
 * Runs a manual record-and-playback check in which the capture is made in the camera activity.
 * setup sets the music stream volume and enables the start button, and getFirstRunState shows the
 * instructions and enters the waitForRecord polling state. The recording comes back through
 * onCameraResult, which checks its length and then passes with looping playback, asks for a retry,
 * or fails. onCompletion restarts playback each time it ends. teardown stops the player and
 * deletes the recording.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.CameraManualTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.ArrayList;
import java.util.List;

public class SecondaryMicrophoneRecordManualTest extends StartButtonTest implements MediaPlayer.OnCompletionListener, CameraManualTestActivity.CameraResultInterface, StartButtonTestActivity.StartButtonInterface {

    /**
     * The current playback player, released and replaced on each loop in onCompletion.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Fraction of the maximum music-stream volume applied in setup.
     */
    public float volume;
    /**
     * Expected recording length in seconds. It appears in the instruction text, is returned by
     * getDuration and sets the minimum accepted length in onCameraResult.
     */
    public int recordingCountdown;
    /**
     * URI of the latest recording. It is deleted after a short recording, after a failed player
     * creation and in teardown.
     */
    public Uri recordedUri;
    public DeviceDescriptor deviceDescriptor;

    public SecondaryMicrophoneRecordManualTest() {
        super();
        recordingCountdown = 4;
        volume = .75f;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return CameraManualTestActivity.class;
    }

    @Override
    public String getButtonString() {
        return getContext().getString(R.string.record_test_button);
    }

    @Override
    public int getDuration() {
        return recordingCountdown;
    }

    @Override
    public TestState getFirstRunState() {
        // The instruction joins three strings. The second names the main microphone position from
        // the descriptor, and the third is formatted with getDuration, for example 4 with the
        // default countdown.
        setResults(
                getContext().getString(R.string.record_manual_test_description_1) + " " +
                        String.format(getContext().getString(R.string.record_test_hide_mic),
                                getContext().getString(deviceDescriptor.getMainMicrophonePosition())) + " " +
                        String.format(getContext().getString(R.string.record_manual_test_description_2), getDuration()));
        return new TestState(this, "WAIT_FOR_RECORD", "waitForRecord");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public List<String> getPermissions() {
        // Requests external-storage read access and camera access.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }

    public int getRecordingCountdown() {
        return recordingCountdown;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MICROPHONE_2_MANUAL;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.secondary_microphone_record_test_label);
        setDescription(R.string.record_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_audio_record.png"));
        setDetailsImage("images/test_panels/secondary_microphone_record_test.png");
        setStartButtonState(false);
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean isSuspendable() {
        return true;
    }

    @Override
    public void onCameraResult(int requestCode, int resultCode, Intent data) {
        // Take appropriate action based on the request code
        switch (requestCode) {
            // Only request code 200 is handled. Other codes change nothing.
            case 200:
                // Based on the result of the activity
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        // Retrieve the recording
                        recordedUri = data.getData();
                        // MediaPlayer.create returns null when it cannot prepare the recording,
                        // which leads to the write-error failure below.
                        mediaPlayer = MediaPlayer.create(getContext(), recordedUri);

                        if (mediaPlayer != null) {
                            // Quality check on the recording, 1% tolerance
                            int duration = mediaPlayer.getDuration();
                            // getDuration is in milliseconds, so the threshold is 990 ms per
                            // second of countdown. With the default 4 the threshold is 3960, so a
                            // 3950 ms recording is rejected and 4000 ms passes. A countdown of 0
                            // accepts any positive length.
                            if (duration > 990 * recordingCountdown) {
                                // Playback the recording on successful recording
                                mediaPlayer.setOnCompletionListener(this);
                                mediaPlayer.start();

                                // PASS is set as playback starts. The looping playback continues
                                // until teardown.
                                setStartButtonState(false);
                                setResults(getContext().getString(R.string.record_test_playback));
                                setSystemResult(TestResult.TestExecutionResult.PASS);
                            } else {
                                // Release the media player
                                mediaPlayer.release();
                                mediaPlayer = null;

                                // Delete the recording
                                if (recordedUri != null) {
                                    // Deletes the too-short recording so the retry leaves no stray
                                    // file.
                                    getContext().getContentResolver().delete(recordedUri, "", null);
                                }

                                setStartButtonState(true);
                                setResults(getContext().getString(R.string.record_test_duration_error));
                            }
                        } else {
                            // Delete the recording
                            if (recordedUri != null) {
                                getContext().getContentResolver().delete(recordedUri, "", null);
                            }

                            // An unplayable recording fails the test without a retry.
                            setStartButtonState(false);
                            setResults(getContext().getString(R.string.record_test_write_error));
                            setSystemResult(TestResult.TestExecutionResult.FAIL);
                        }
                        break;

                    case Activity.RESULT_CANCELED:
                        // If no recording was made, try again
                        setStartButtonState(true);
                        break;

                    default:
                        // If an error occurred, try again
                        setStartButtonState(true);
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Play the recording repeatedly
        mediaPlayer.release();
        mediaPlayer = null;
        mediaPlayer = MediaPlayer.create(getContext(), recordedUri);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
        }
    }

    @Override
    public boolean setArgument(Argument argument) {
        if (argument.equals("volume")) {
            // The percent value is truncated to an int and divided by 100, so 75 becomes 0.75.
            volume = Argument.getPercentValue(argument.getValue()).intValue() / 100.0F;
            return true;
        }
        if (argument.equals("recordingCountdown")) {
            recordingCountdown = Argument.getIntegerValue(argument.getValue());
            // Negative counts are clamped to 0, which disables the length threshold.
            if (recordingCountdown < 0) {
                recordingCountdown = 0;
            }
            return true;
        }
        return super.setArgument(argument);
    }

    @Override
    public void setup() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            // The level is truncated. With a maximum of 15 and volume 0.75, 11.25 becomes 11.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume), 0);
        } else {
            logger.log(Logger.Level.ERROR, "Audio manager is null");
        }
        setStartButtonState(true);
        super.setup();
    }

    @Override
    public void teardown() {
        // Stop the media player if it's active
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer = null;
        }

        // Delete the recording to avoid residue files
        if (recordedUri != null) {
            getContext().getContentResolver().delete(recordedUri, "", null);
        }
    }

    public TestState waitForRecord() {
        // Keeps re-arming every 500. In this class the outcome is set only in onCameraResult.
        return new TimerTestState(this, "WAIT_FOR_RECORD", "waitForRecord", 500);
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public void onStart() {
    }
}
