/*
 * Plays a bundled video at a set music-stream volume and passes once a configured delay has run
 * from the start of playback. setup sets the volume and creates the MediaPlayer, and the
 * precondition state ensureVolumeLevel checks the level again every 250 ms until it holds. The run
 * states then go verifyMediaPlayerIsNotNull, then waitStartOfTest, then waitPassTimeout.
 * waitStartOfTest polls every 250 ms until notifyVideoDisplayReady has set the shared flag, then
 * starts looping playback and records the start time. waitPassTimeout polls every 250 ms until the
 * delay has passed, then sets PASS. teardown stops and releases the player.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.WindowManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.VideoTestActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This test plays a looping video and passes once the configured pass delay has elapsed
 * after playback started.
 */
public abstract class VideoTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface {
    /**
     * Argument names that setArgument checks; any other argument goes to the superclass.
     */
    public static final String VOLUME_ARGUMENT_NAME = "volume";
    public static final String PASS_DELAY_ARGUMENT_NAME = "passDelay";
    /**
     * Percentage of the music stream's maximum volume, taken from the volume argument; init resets
     * it to 0.
     */
    public int volume;
    /**
     * Set by notifyVideoDisplayReady and read by waitStartOfTest, which may run elsewhere, so it
     * is atomic. init creates it, so init must run before setup or notifyVideoDisplayReady.
     */
    public AtomicBoolean videoDisplayReady;
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    /**
     * System.nanoTime() taken when playback starts; waitPassTimeout measures from here.
     */
    public long startTime;
    /**
     * Held in nanoseconds because setArgument converts the millisecond argument.
     */
    public long passDelay;

    /**
     * Target level uses integer division, e.g. max 15 and volume 50 give 15 * 50 / 100 = 7. On a
     * mismatch it sets the level and schedules itself again after 250 ms to confirm. It returns
     * null once the level matches or when there is no AudioManager.
     */
    public TestState ensureVolumeLevel() {
        if (audioManager != null) {
            int targetVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume / 100;
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != targetVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                return new TimerTestState(this, "ENSURE_VOLUME_LEVEL", "ensureVolumeLevel", 250);
            }
        }
        return null;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return VideoTestActivity.class;
    }

    @Override
    public String getButtonString() {
        return getContext().getString(R.string.video_test_start_button);
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "VERIFY_MEDIA_PLAYER_IS_NOT_NULL", "verifyMediaPlayerIsNotNull");
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public TestState getPreconditionState() {
        return new TestState(this, "ENSURE_VOLUME_LEVEL", "ensureVolumeLevel");
    }

    /**
     * Keeps the aspect ratio when getVideoWidth clamps the width, e.g. a 1920x1080 video on a
     * 1080-wide display gives 1080 * 1080 / 1920 = 607. mediaPlayer must be non-null.
     */
    public int getVideoHeight() {
        int videoWidth = getVideoWidth();

        return (videoWidth == mediaPlayer.getVideoWidth()) ? mediaPlayer.getVideoHeight() : videoWidth * mediaPlayer.getVideoHeight() / mediaPlayer.getVideoWidth();
    }

    /**
     * Returns the smaller of the display width and the video width, or -1 when no WindowManager is
     * available.
     */
    public int getVideoWidth() {
        int width;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            logger.log(Logger.Level.ERROR, "Window manager is null in getVideoWidth");
            return -1;
        }

        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        if (displayWidth < mediaPlayer.getVideoWidth()) {
            width = displayWidth;
        } else {
            width = mediaPlayer.getVideoWidth();
        }
        return width;
    }

    /**
     * Gets the volume percentage that the test was set up at. Actual volume may vary.
     *
     * @return the volume percentage that the test was set up at, in percent
     */
    public int getVolume() {
        return volume;
    }

    @Override
    public void init() {
        super.init();
        volume = 0;
        passDelay = 0;
        // A fresh flag each init, so the test starts out not ready.
        videoDisplayReady = new AtomicBoolean();
    }

    public void notifyVideoDisplayReady() {
        videoDisplayReady.set(true);
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean setArgument(Argument argument) {
        boolean validArgument = false;
        if (argument.equals(VOLUME_ARGUMENT_NAME)) {
            volume = Argument.getPercentValue(argument.getValue());
            validArgument = true;
        } else if (argument.equals(PASS_DELAY_ARGUMENT_NAME)) {
            // milliseconds to nanoseconds, compared against System.nanoTime()
            passDelay = Argument.getLongValue(argument.getValue()) * 1000000l;
            validArgument = true;
        } else {
            // Any name not matched here is handed to the superclass, which decides if it is valid.
            validArgument = super.setArgument(argument);
        }
        return validArgument;
    }

    @Override
    public void setup() {
        super.setup();
        // Cleared so a rerun waits for a new ready signal rather than using one left from the last
        // run.
        videoDisplayReady.set(false);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Same formula as ensureVolumeLevel. The precondition state later checks that this
            // level took.
            int targetVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume / 100;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
        }

        mediaPlayer = MediaPlayer.create(getContext(), R.raw.logo_quick_v2);
        // One retry when create returns null; if it is still null, verifyMediaPlayerIsNotNull
        // reports the problem.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.logo_quick_v2);
        }
    }

    @Override
    public void teardown() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Gate before playback. Without a player it sets the error text and returns null, so no later
     * state runs and no PASS is set.
     */
    public TestState verifyMediaPlayerIsNotNull() {
        TestState nextState = null;

        if (mediaPlayer != null) {
            nextState = new TestState(this, "WAIT_START_OF_TEST", "waitStartOfTest");
        } else {
            setResults(getContext().getString(R.string.video_test_mediaplayer_problem));
        }
        return nextState;
    }

    public TestState waitPassTimeout() {
        TestState state = null;
        // With passDelay 0 this passes on the first poll. A 3000 ms argument, stored as
        // 3,000,000,000 ns, needs about 12 polls of 250 ms.
        if (System.nanoTime() - startTime >= passDelay) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        } else {
            state = new TimerTestState(this, "WAIT_PASS_TIMEOUT", "waitPassTimeout", 250);
        }
        return state;
    }

    public TestState waitStartOfTest() {
        TestState nextState = null;
        if (videoDisplayReady.get()) {
            mediaPlayer.setLooping(true);
            // startTime is taken just after start(), so the delay counts from actual playback and
            // not from when the button was pressed.
            mediaPlayer.start();
            setResults("");
            startTime = System.nanoTime();
            nextState = new TestState(this, "WAIT_PASS_TIMEOUT", "waitPassTimeout");
        } else {
            nextState = new TimerTestState(this, "WAIT_START_OF_TEST", "waitStartOfTest", 250);
        }
        return nextState;
    }
}
