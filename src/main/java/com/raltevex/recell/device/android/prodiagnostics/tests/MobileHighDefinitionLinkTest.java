/*
 * Plays the raw surround_sound resource over an HDMI/MHL link and passes once playback has run for
 * a configurable delay with the link still connected. setup creates the media player, gets the
 * audio manager and registers an HdmiPlugReceiver for the HDMI_PLUGGED broadcast. The run then
 * moves through named polling states: player check, wait for HDMI plugged, on API 17+ wait for an
 * extra display, set the music volume, wait for the video surface, play, wait out the pass delay,
 * then keep monitoring the connection. Flags written from callbacks are shared with these states,
 * and a single observer hears about displays added or removed.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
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
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MobileHighDefinitionLinkApi17TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MobileHighDefinitionLinkLegacyTestActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.HdmiPlugReceiver;

/**
 * Test that outputs audio to a Mobile HD Link compliant audio device.
 */
public class MobileHighDefinitionLinkTest extends Test implements MediaPlayer.OnCompletionListener {
    
    /**
     * Argument names matched in setArgument; any other argument goes to the parent.
     */
    public static final String VOLUME_ARGUMENT_NAME = "volume";
    public static final String PASS_DELAY_ARGUMENT_NAME = "passDelay";
    public AudioManager audioManager;
    public BroadcastReceiver hdmiReceiver;
    public int currentVolume;
    public int volumePercent;
    public DeviceDescriptor deviceDescriptor;
    /**
     * Compared with System.nanoTime differences from passStartTime, which waitStartOfTest records
     * when playback begins.
     */
    public long passDelayNanos;
    public long passStartTime;
    /**
     * Id of the presentation display in use, or -1 when none is known; init and teardown reset it
     * to -1.
     */
    public int displayId;
    public AtomicBoolean surfaceReady;
    public HdmiState hdmiState;
    /**
     * Captured once in init and used for every API-level branch, so the activity class and state
     * path stay consistent for the run.
     */
    public int sdkVersion;
    public AtomicBoolean extraDisplayPresent;

    /**
     * Only one observer is held: setNewDisplayObserver replaces it and removeNewDisplayObserver
     * clears it.
     */
    public NewDisplayObserver displayObserver;
    public interface NewDisplayObserver {
        public void displayAdded(int displayId);
        public void displayRemoved(int displayId);
    }
    
    public MediaPlayer mediaPlayer;
    
    public TestState ensureVolumeLevel() {
        // With no audio manager the volume step is skipped. Otherwise the target uses integer
        // arithmetic, so a maximum of 15 at 80 percent gives 15 * 80 / 100 = 12. While the current
        // volume differs, the code sets the target and re-checks on a timer (250), moving on only
        // once they match.
        if (audioManager != null) {
            int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int desiredVolume = maxStreamVolume * volumePercent / 100;
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (currentVolume != desiredVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, desiredVolume, 0);

                return new TimerTestState(this, "ENSURE_VOLUME_LEVEL", "ensureVolumeLevel", 250);
            }
        }
        
        return new TestState(this, "WAIT_START_OF_TEST", "waitStartOfTest");
    }
    
    @Override
    public Class<? extends TestActivity> getActivityClass() {
        // JELLY_BEAN_MR1 is API 17: older devices get the legacy activity, newer ones the Api17
        // activity.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return MobileHighDefinitionLinkLegacyTestActivity.class;

        return MobileHighDefinitionLinkApi17TestActivity.class;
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
        // The precondition waits on a timer (1000) before waitHdmiStatusRefresh decides whether to
        // look for an existing display.
        return new TimerTestState(this, "WAIT_HDMI_STATUS_REFRESH", "waitHdmiStatusRefresh", 1000);
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.DISABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.MOBILE_HD_LINK;
    }

    public int getVideoHeight() {
        // expand to full screen
        int w = getVideoWidth();

        // Scales the height by the same factor as the width to keep the aspect ratio: a 1920x1080
        // clip with w = 1280 gives 1080 * 1280 / 1920 = 720. If getVideoWidth returned -1, the
        // integer result is 0 for that clip.
        if (w == mediaPlayer.getVideoWidth()) {
            return mediaPlayer.getVideoHeight();
        } else {
            return mediaPlayer.getVideoHeight() * w / mediaPlayer.getVideoWidth();
        }
    }

    @SuppressWarnings("deprecation")
    public int getVideoWidth() {
        int w;
        
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        
        // The width is the default display width capped at the clip's width, so the video is never
        // scaled up. -1 signals that no window manager was available. A non-null media player is
        // required.
        if (wm == null) {
            logger.log(Logger.Level.ERROR, "Window manager is null in getVideoWidth");
            w = -1;
        } else {
            w = wm.getDefaultDisplay().getWidth(); // deprecated

            // never wider than the window
            if (w >= mediaPlayer.getVideoWidth()) {
                w = mediaPlayer.getVideoWidth();
            }
        }
        
        return w;
    }
    
    @Override
    public void init() {
        super.init();
        
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        
        setName(R.string.mobile_high_definition_link_test_label);
        setDescription(R.string.mobile_high_definition_link_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_mobile_high_definition.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_mobile_high_definition.png"));
        
        // Volume and pass delay start at zero until setArgument overrides them. The atomic flags
        // are created here, so init must run before any state or teardown.
        volumePercent = 0;
        passDelayNanos = 0l;
        currentVolume = 0;
        displayId = -1;
        hdmiState = HdmiState.UNPLUGGED;
        surfaceReady = new AtomicBoolean(false);
        extraDisplayPresent = new AtomicBoolean(false);
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public TestState monitorExtraDisplayPresent() {
        // Loops until the connection check fails. That check has already written FAIL, so null is
        // returned with no further state.
        if (!verifyDisplayConnected()) return null;

        return new TimerTestState(this, "MONITOR_DISPLAY_PRESENT", "monitorExtraDisplayPresent", 250);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("MobileHighDefinitionLinkTest", "onCompletion");

        // When looping is off, each finished play-through releases the player and builds a fresh
        // one that plays again with this listener. The observer is then told the display was
        // removed, and the presentation lookup re-adds the first one found.
        mediaPlayer.release();
        mediaPlayer = null;
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.surround_sound);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
        }
        notifyDisplayRemoved(displayId);
        verifyIfDisplayIsAlreadyPresent();
    }

    public void removeNewDisplayObserver(NewDisplayObserver newDisplayObserver) {
        // Clears only when the caller holds the current observer, so an observer that was already
        // replaced cannot remove its successor.
        if (displayObserver != newDisplayObserver) return;

        displayObserver = null;
    }

    @Override
    public boolean setArgument(Argument argument) {
        boolean isArgumentSet = true;

        if (argument.equals(VOLUME_ARGUMENT_NAME)) {
            volumePercent = Argument.getPercentValue(argument.getValue());
        } else if (argument.equals(PASS_DELAY_ARGUMENT_NAME)) {
            // The value is read as milliseconds and scaled to nanoseconds: 3000 becomes
            // 3,000,000,000.
            passDelayNanos = Argument.getLongValue(argument.getValue()) * 1000000l;
        } else {
            isArgumentSet = super.setArgument(argument);
        }

        return isArgumentSet;
    }

    public void setExtraDisplay(boolean extraDisplayIsPresent, int displayId) {
        // The id is written before the atomic flag is set, so a thread that sees the flag true
        // through get also sees this id.
        this.displayId = displayId;

        extraDisplayPresent.set(extraDisplayIsPresent);
    }

    public void setNewDisplayObserver(NewDisplayObserver newDisplayObserver) {
        displayObserver = newDisplayObserver;
    }

    @Override
    public void setup() {
        // A second create is tried if the first returns null; verifyMediaPlayerIsNotNull reports
        // the problem if both fail.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.surround_sound);

        if (mediaPlayer == null)
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.surround_sound);
        
        super.setup();
        
        audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);

        setDetailsImage("images/test_panels/mobile_high_definition_link_test.png");
        setResults(getContext().getString(R.string.mobile_high_definition_link_test_plug_hml));
        
        hdmiReceiver = new HdmiPlugReceiver(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.HDMI_PLUGGED");
        ProDiagnostics.getInstance().getContext().registerReceiver(hdmiReceiver, intentFilter);
    }

    public void surfaceViewReady() {
        surfaceReady.set(true);
    }

    @Override
    public void teardown() {
        ProDiagnostics.getInstance().getContext().unregisterReceiver(hdmiReceiver);
        // On API 17+ the observer is told the display is gone. Then the shared flags, HDMI state
        // and id return to their init values, and the player is stopped and released, so a later
        // run starts from the same state.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            notifyDisplayRemoved(displayId);

        surfaceReady.set(false);
        hdmiState = HdmiState.UNPLUGGED;
        extraDisplayPresent.set(false);
        displayId = -1;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @SuppressLint("NewApi")
    public TestState verifyIfDisplayIsAlreadyPresent() {
        DisplayManager displayManager = (DisplayManager)getContext().getSystemService(Context.DISPLAY_SERVICE);

        if (displayManager != null) {
            // Takes the first presentation-category display, if any, as the extra display and
            // notifies the observer. It always returns null, so as a state it gives no next state.
            Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

            if (displays.length > 0) {
                displayId = displays[0].getDisplayId();
                extraDisplayPresent.set(true);
                notifyDisplayAdded(displayId);
            }
        } else {
            logger.log(Logger.Level.ERROR, "Display manager is null");
        }

        return null;
    }

    public TestState verifyMediaPlayerIsNotNull() {
        if (mediaPlayer != null) {
            return new TestState(this, "WAIT_HDMI_PLUGGED", "waitHdmiPlugged");
        } else {
            setResults(getContext().getString(R.string.mobile_high_definition_link_test_mediaplayer_problem));
        }
        
        return null;
    }
    
    /**
     * Waits until an extra presentation display has been reported.
     */
    public TestState waitForNewDisplay() {
        // Only the API 17+ branch of waitHdmiPlugged leads here. The flag is set through
        // setExtraDisplay or verifyIfDisplayIsAlreadyPresent, and polling repeats (250) with no
        // timeout.
        if (extraDisplayPresent.get()) {
            return new TestState(this, "ENSURE_VOLUME_LEVEL", "ensureVolumeLevel");
        } else {
            return new TimerTestState(this, "WAIT_NEW_DISPLAY", "waitForNewDisplay", 250);
        }
    }
    
    public TestState waitHdmiPlugged() {
        // Before API 17 there is no extra-display wait, so the observer is notified at once with
        // the current displayId, which is -1 unless setExtraDisplay stored one.
        synchronized (hdmiState) {
            if (hdmiState == HdmiState.PLUGGED) {
                if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return new TestState(this, "WAIT_NEW_DISPLAY", "waitForNewDisplay");
                } else {
                    notifyDisplayAdded(displayId);

                    return new TestState(this, "ENSURE_VOLUME_LEVEL", "ensureVolumeLevel");
                }
            } else {
                return new TimerTestState(this, "WAIT_HDMI_PLUGGED", "waitHdmiPlugged", 250);
            }        
        }
    }

    public TestState waitHdmiStatusRefresh() {
        // On API 17+ the next state, named ENSURE_VOLUME_LEVEL, runs
        // verifyIfDisplayIsAlreadyPresent; older devices get null here.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new TestState(this, "ENSURE_VOLUME_LEVEL", "verifyIfDisplayIsAlreadyPresent");
        }

        return null;
    }

    public TestState waitPassTimeout() {
        StringBuilder stringBuilder = new StringBuilder();

        // A lost connection fails the test even during the delay. With a pass delay of 0 the first
        // check passes. After PASS, the state hands over to monitoring, so a later unplug can
        // still write FAIL.
        if (!verifyDisplayConnected()) return null;

        if (System.nanoTime() - passStartTime >= passDelayNanos) {
            setResults(stringBuilder.append(getContext().getString(R.string.mobile_high_definition_link_test_playing))
                    .append(" - ").append(getContext().getString(R.string.pass_html)).toString());
            setSystemResult(TestResult.TestExecutionResult.PASS);

            return new TimerTestState(this, "MONITOR_DISPLAY_PRESENT", "monitorExtraDisplayPresent", 250);
        }

        return new TimerTestState(this, "WAIT_PASS_TIMEOUT", "waitPassTimeout", 250);
    }

    public TestState waitStartOfTest() {
        // Playback waits until surfaceViewReady has been called. Looping devices repeat the clip
        // without completion callbacks; others rely on onCompletion to rebuild the player.
        if (surfaceReady.get()) {
            if (deviceDescriptor.isMediaPlayerLooping())
                mediaPlayer.setLooping(true);
            else
                mediaPlayer.setOnCompletionListener(this);

            mediaPlayer.start();
            setResults(getContext().getString(R.string.mobile_high_definition_link_test_playing));
            passStartTime = System.nanoTime();

            return new TestState(this, "WAIT_PASS_TIMEOUT", "waitPassTimeout");
        }

        return new TimerTestState(this, "WAIT_START_OF_TEST", "waitStartOfTest", 250);
    }
    
    public final void notifyDisplayAdded(int displayId) {
        if (displayObserver != null)
            displayObserver.displayAdded(displayId);
    }

    public final void notifyDisplayRemoved(int displayId) {
        if (displayObserver != null)
            displayObserver.displayRemoved(displayId);
    }

    public final boolean verifyDisplayConnected() {
        StringBuilder stringBuilder = new StringBuilder();

        // On API 17+ a missing extra display fails first; on any version an UNPLUGGED HDMI state
        // fails next. Either failure stops playback and writes a result ending with the fail text.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isExtraDisplayPresent()) {
            mediaPlayer.stop();
            setResults(stringBuilder.append(getContext().getString(R.string.mobile_high_definition_link_test_display_unplugged))
                    .append(" - ").append(getContext().getString(R.string.fail_html)).toString());
            setSystemResult(TestResult.TestExecutionResult.FAIL);

            return false;
        } else if (getHdmiState() == HdmiState.UNPLUGGED) {
            mediaPlayer.stop();
            setResults(stringBuilder.append(getContext().getString(R.string.mobile_high_definition_link_test_hdmi_unplugged))
                    .append(" - ").append(getContext().getString(R.string.fail_html)).toString());
            setSystemResult(TestResult.TestExecutionResult.FAIL);

            return false;
        }

        return true;
    }

    public final HdmiState getHdmiState() {
        synchronized (hdmiState) {
            return hdmiState;
        }
    }

    public final boolean isExtraDisplayPresent() {
        return extraDisplayPresent.get();
    }

    public enum HdmiState { PLUGGED, UNPLUGGED };
}
