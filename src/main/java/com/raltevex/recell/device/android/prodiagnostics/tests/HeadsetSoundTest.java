package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.HtcIfAudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.HtcOneM8DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HeadsetSoundTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the headset sound.
 */
public abstract class HeadsetSoundTest
    extends StartButtonTest
    implements StartButtonTestActivity.StartButtonInterface {
  public static final String VOLUME_ARGUMENT = "volume";
  public static final String WAIT_BUTTON_PUSH_ARGUMENT = "waitPushStart";

  public static final String AUDIT_MODE_MUTE_LEFT_CHANNEL = "MuteLeftChannel";
  public static final String AUDIT_MODE_MUTE_RIGHT_CHANNEL = "MuteRightChannel";
  public static final String AUDIT_MODE_MUTE_BOTH_CHANNEL = "MuteBothChannel";
  public static final String AUDIT_MODE_SWITCH_CHANNELS = "SwitchChannels";

  /** The device descriptor for the device the test runs on. */
  public DeviceDescriptor deviceDescriptor;

  /** The ids for audio files to test. */
  public List<Integer> audioFileIds;

  /** The details image paths shown for each audio file. */
  public List<String> detailsImages;

  /** The index of the audio file being played. */
  public int audioFileIndex;

  /** The audio manager. */
  public AudioManager audioManager;

  /** The media player used to play the sound file. */
  public MediaPlayer mediaPlayer;

  /** The scale to use for the volume, from 0 to 1. */
  public float volumeScale;

  /** The start button state. */
  public boolean startPressed;

  /** Whether to wait for the start button to be pushed. */
  public boolean waitForPush;

  /**
   * Flag that is set to instruct the monitor headset test state to transition to the startSound
   * state after the audio is complete.
   */
  public boolean completionPending;

  /** Whether the audio file is complete. */
  public boolean completed;

  /** The original audio mode for the audio manager. */
  public int originalAudioMode;

  /** The original global effect, which can be changed on the One M8 using HTC classes. */
  public int originalGlobalEffect;

  @Override
  public TestState getFirstRunState() {
    // Load first audio file
    loadAudio(audioFileIds.get(0));
    // loadAudio leaves mediaPlayer null when the resource cannot be opened, so this check is the
    // only guard before the state machine uses it; audioManager is null only if setup could not
    // get the service.
    if (mediaPlayer != null && audioManager != null) {
      return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug");
    }

    setResults(getContext().getString(R.string.could_not_open_audio_file));
    setSystemResult(TestResult.TestExecutionResult.FAIL);
    return null;
  }

  @Override
  public TestState getPreconditionState() {
    // No preconditions.
    return null;
  }

  /**
   * Load media from a resource id.
   *
   * @param id the resource id for the audio to load.
   */
  public final void loadAudio(int id) {
    // Set up the test audio file
    mediaPlayer = MediaPlayer.create(getContext(), id);
    if (mediaPlayer == null) {
      return;
    }
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        completionPending = true;
      }
    });
    mediaPlayer.setLooping(false);
  }

  @Override
  public TestTypes.TestType getTestType() {
    return TestTypes.TestType.HEADSET;
  }

  @Override
  public Class<? extends TestActivity> getActivityClass() {
    return HeadsetSoundTestActivity.class;
  }

  @Override
  public List<String> getValidTestAuditModes() {
    List<String> summary = new ArrayList<>();
    summary.add(AUDIT_MODE_MUTE_LEFT_CHANNEL);
    summary.add(AUDIT_MODE_MUTE_RIGHT_CHANNEL);
    summary.add(AUDIT_MODE_MUTE_BOTH_CHANNEL);
    summary.add(AUDIT_MODE_SWITCH_CHANNELS);
    return summary;
  }

  @Override
  public void init() {
    super.init();

    deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

    setStartButtonState(false);
  }

  @Override
  @SuppressLint("ServiceCast")
  public void setup() {
    super.setup();

    startPressed = false;
    completionPending = false;
    completed = false;
    audioFileIndex = 0;

    audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null) {
      // The original mode is saved so that teardown can restore it after the test forces
      // MODE_NORMAL.
      originalAudioMode = audioManager.getMode();
      audioManager.setMode(AudioManager.MODE_NORMAL);
      audioManager.setSpeakerphoneOn(false);
    } else {
      logger.log(Logger.Level.ERROR, "audio manager is null");
    }

    // Global audio effects (called SRS in the debug log) are disabled on the One M8.
    if (deviceDescriptor instanceof HtcOneM8DeviceDescriptor) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Use setParameters to disable the global effect on LP and above.
        audioManager.setParameters("global_effect=none");
      } else {
        // Use HTC audio classes to disable the global effect.
        HtcIfAudioManager htcAudioManager = (HtcIfAudioManager)
            getContext().getSystemService(Context.AUDIO_SERVICE);
        // The current effect is saved on this branch only; the LOLLIPOP branch in teardown
        // restores a fixed value instead.
        originalGlobalEffect = htcAudioManager.getGlobalEffect();
        // Set the global effect with an empty string instead of calling clearGlobalEffect().
        htcAudioManager.setGlobalEffect(800, "");
      }
    }

    setStartButtonState(false);

    // Operator audit runs without a chosen mode default to muting both channels, so startSound
    // never compares a null mode.
    if (isOperatorAuditTest() && getAuditMode() == null) {
      setAuditMode(AUDIT_MODE_MUTE_BOTH_CHANNEL);
    }
  }

  @Override
  public boolean setArgument(Argument argument) {
    if (argument.equals(VOLUME_ARGUMENT)) {
      // 0 to 1 volume scaling, integer 0 to 100 input
      int volumeLimit = Argument.getPercentValue(argument.getValue());

      // Limit the volume based on the maximum level set.
      if (volumeLimit > deviceDescriptor.getMaximumHeadsetVolumeLevel()) {
        volumeLimit = deviceDescriptor.getMaximumHeadsetVolumeLevel();
      }

      // Percent is converted to a 0–1 scale after the clamp; for example, an input of 80 with a
      // device maximum of 60 gives 0.6.
      volumeScale = volumeLimit / 100.0f;

      return true;
    } else if (argument.equals(WAIT_BUTTON_PUSH_ARGUMENT)) {
      waitForPush = Argument.getBooleanValue(argument.getValue());
      return true;
    }

    return super.setArgument(argument);
  }

  @Override
  public String getButtonString() {
    return getContext().getString(R.string.sound_test_button);
  }

  @Override
  public void onStart() {
    startPressed = true;
  }

  @Override
  @SuppressLint("ServiceCast")
  public void teardown() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
    }

    if (audioManager != null) {
      // Teardown restores the mode only when setup obtained the audio manager.
      audioManager.setMode(originalAudioMode);
      audioManager.abandonAudioFocus(null);
    }

    if (deviceDescriptor instanceof HtcOneM8DeviceDescriptor) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Use setParameters to enable global effect on LP and above
        audioManager.setParameters("global_effect=SRS");
      } else {
        HtcIfAudioManager htcAudioManager =
            (HtcIfAudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The effect id saved in setup is put back here.
        htcAudioManager.setGlobalEffect(originalGlobalEffect, "");
      }
    }
  }

  /** Check if headset is plugged in. */
  public TestState isHeadsetPlug() {
    if (audioManager.isWiredHeadsetOn()) {
      if (waitForPush) {
        setStartButtonState(true);
        return new TestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
      }
      // Devices with an audio routing delay play an empty sound first.
      if (deviceDescriptor.hasAudioRoutingDelay()) {
        // Devices with a routing delay first run a silent priming pass so that the start of the
        // real sound is not cut off.
        return new TimerTestState(this, "START_EMPTY_SOUND", "startEmptySound", 500);
      } else {
        return new TimerTestState(this, "START_SOUND", "startSound", 500);
      }
    } else {
      setStartButtonState(false);

      setResults(getContext().getString(R.string.headset_plug_test_description));

      // Retry in a little bit if the headset is not plugged in.
      return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug", 250);
    }
  }

  /**
   * If the button was pushed, play the sound. Otherwise recur.
   */
  public TestState waitForButtonPush () {
    // Keep testing until the user plugs in the headset.
    if (audioManager.isWiredHeadsetOn()) {
      if (startPressed) {
        // Devices with an audio routing delay play an empty sound first.
        if (deviceDescriptor.hasAudioRoutingDelay()) {
          return new TimerTestState(this, "START_EMPTY_SOUND", "startEmptySound", 500);
        } else {
          return new TimerTestState(this, "START_SOUND", "startSound", 500);
        }
      } else {
        setStartButtonState(true);
        setResults(getContext().getString(R.string.sound_test_press_start));
        return new TimerTestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush", 100);
      }
    } else {
      setStartButtonState(false);

      setResults(getContext().getString(R.string.headset_plug_test_description));

      // Retry in a little bit if the headset is not plugged in.
      return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "isHeadsetPlug", 250);
    }
  }

  /** Start playing an empty sound file to make sure the the file starts fully. */
  public TestState startEmptySound() {
    setResults(getContext().getString(R.string.sound_test_test_preparing));

    // The priming sound plays at zero stream volume, so it makes no audible sound while the route
    // settles.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0 * audioManager.getStreamMaxVolume(
        AudioManager.STREAM_MUSIC), 0);
    mediaPlayer.start();
    return new TimerTestState(this, "STOP_EMPTY_SOUND", "stopEmptySound", 1000);
  }

  /** Start playing the file which has a sound in it. */
  public TestState startSound() {
    setDetailsImage(detailsImages.get(audioFileIndex));

    setResults(getContext().getString(R.string.headset_sound_test_play));

    // Mute the left channel
    if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_MUTE_LEFT_CHANNEL)) {
      mediaPlayer.setVolume(0.0f, 1.0f);

      // Mute the right channel
    } else if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_MUTE_RIGHT_CHANNEL)) {
      mediaPlayer.setVolume(1.0f, 0.0f);

      // Mute both channels
    } else if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_MUTE_BOTH_CHANNEL)) {
      mediaPlayer.setVolume(0.0f, 0.0f);
    }

    // The stream volume is scaled from the device maximum and truncated; for example, 0.6 × 15
    // gives 9.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
        (int) (volumeScale * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);
    mediaPlayer.start();

    return new TimerTestState(this, "MONITOR_HEADSET", "monitorHeadset", 100);
  }

  /** Stop playing empty sound file. */
  public TestState stopEmptySound() {
    mediaPlayer.pause();
    // Rewinding makes the real playback start from the beginning of the same file after priming.
    mediaPlayer.seekTo(0);

    return new TimerTestState(this, "START_SOUND", "startSound", 500);
  }

  /**
   * Check headset status.  If it is unplugged before it finishes playing fail, otherwise when it
   * finishes playing pass the test.
   */
  public TestState monitorHeadset() {
    // Position and length are read every tick but never used to decide anything; the decision
    // rests on the completion flags.
    int currentPosition = mediaPlayer.getCurrentPosition();
    int length = mediaPlayer.getDuration();

    if (audioManager.isWiredHeadsetOn()) {
      // Only conclude pass/fail when the audio file is complete.
      if (completionPending || completed) {
        completionPending = false;
        completed = false;

        // If there was more than one audio file then start it up for the next audio file.
        if (audioFileIds.size() > 1) {
          // advance the loop index, unless it's already at the max
          if ( audioFileIndex < (audioFileIds.size() - 1)) {
            ++audioFileIndex;
          }
          else {
            // reset to beginning and pass the test
            audioFileIndex = 0;
            setSystemResult(TestResult.TestExecutionResult.PASS);
          }

          // The finished player is released before loadAudio replaces the field; otherwise the old
          // player would be dropped without being released.
          mediaPlayer.stop();
          mediaPlayer.release();

          // Load the next media and play it
          loadAudio(audioFileIds.get(audioFileIndex));
          if (mediaPlayer == null) {
            setResults(getContext().getString(R.string.could_not_open_audio_file));
            setSystemResult(TestResult.TestExecutionResult.FAIL);
            return null;
          }
          // No delay is needed here because the headset was just confirmed as plugged in and audio
          // routing is already set up.
          return new TestState(this, "START_SOUND", "startSound");
        } else {

          // A single file passes on its first completion and is then replayed until the headset is
          // unplugged, so a later unplug still turns the result into FAIL.
          setSystemResult(TestResult.TestExecutionResult.PASS);

          // Loop the single audio file until the headset is unplugged.
          if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
          }
        }
      }

      // Check headset and completion again soon.
      return new TimerTestState(this, "MONITOR_HEADSET", "monitorHeadset", 1000);
    } else {
      // Unplugging at any time during monitoring fails the test, even after a PASS has already
      // been set.
      setResults(String.format(getContext().getString(R.string.headset_sound_test_unplug_fail),
          getContext().getString(R.string.fail_html)));
      setSystemResult(TestResult.TestExecutionResult.FAIL);
      mediaPlayer.pause();
      return null;
    }
  }

  public void setDetailsImages(List<String> detailsImages){
    this.detailsImages = detailsImages;
  }

  public void setAudioFileIds(List<Integer> audioFileIds) {
    this.audioFileIds = audioFileIds;
  }

  public List<String> getDetailsImages() { return detailsImages; }

  public List<Integer> getAudioFileIds() { return audioFileIds; };
}
