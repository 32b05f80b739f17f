/*
 * Plays a bundled raw audio clip through either the loudspeaker (music stream) or the earpiece
 * (voice-call stream) and reports pass or fail, as an abstract base that subclasses configure
 * through setLoudspeaker and setFileResourceId. setup switches the audio mode and stream volume,
 * prepares a MediaPlayer and registers a headset receiver, and teardown restores the mode and
 * releases both. The run is a chain of states, each naming one of the methods here: the volume is
 * forced to the requested level, the headset must be unplugged, the test waits for the start
 * button or skips the wait, then it plays and keeps polling. A headset plugged in sends the chain
 * back to the headset check, except during playSound, where it fails the test. In operator audit
 * mode nothing plays and the test passes after the clip's duration.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.broadcastreceivers.HeadsetPlugBroadcastReceiver;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.PassResultRunnable;

public abstract class SoundTest extends StartButtonTest implements ButtonTestActivity.KeyPressListener, StartButtonTestActivity.StartButtonInterface
{
	public static final String VOLUME_ARGUMENT = "volume";
	public static final String WAIT_BUTTON_PUSH_ARGUMENT = "waitPushStart";
	public static final String ENABLE_PASS_DELAY_ARGUMENT = "enablePassDelay";
	
	/**
	 * Fraction from 0 to 1 of the stream maximum, set from the volume argument and applied in
	 * setup and ensureVolumeLevel.
	 */
	public float volume;
	public boolean loudspeaker;
	public boolean waitForButtonPush;
	public int passDelayMillis;

	/**
	 * Mode read in setup before it is overridden, and put back by teardown.
	 */
	public int previousAudioMode;
	public AudioManager audioManager;
	public HeadsetPlugBroadcastReceiver headsetPlugReceiver;
	public MediaPlayer mediaPlayer;
	/**
	 * Set by onStart when the start button fires, or directly by prepareForSoundPlay when no push
	 * is required; waitForButtonPush polls it.
	 */
	public boolean startPressed;
	/**
	 * True between suspendTest and resumeTest; playSound will not restart playback while it is
	 * set, so a suspended test stays silent.
	 */
	public boolean paused;
	
	public int fileResourceId;
	
	public DeviceDescriptor descriptor;
	
	@Override
	public void init()
	{
		super.init();
		
		// Kept because setArgument, setup and the state methods read device limits, audio mode and
		// prepare time from it.
		descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
		
		setStartButtonState(false);
		
		// Default clip; subclasses may replace it after calling super.init, as the stereo test
		// does.
		setFileResourceId(R.raw.mono);
		
		// Zero means pass as soon as playback starts; the enablePassDelay argument can raise it.
		passDelayMillis = 0;
	}
	
	@Override
	public TestState getFirstRunState()
	{
		return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus");
	}
	
	@Override
	public boolean setArgument(Argument arg)
	{
		switch(arg.getName())
		{
			case VOLUME_ARGUMENT:
				// This branch reads loudspeaker and descriptor, so init and setLoudspeaker must
				// run before the volume argument is applied. On the loudspeaker the percent is
				// capped at the device maximum, e.g. 80 with a cap of 60 gives 0.6; otherwise 80
				// gives 0.8 with no cap.
				if(loudspeaker)
				{
					int rawVolume = Argument.getPercentValue(arg.getValue());	
					volume = (rawVolume > descriptor.getMaximumLoudSpeakerVolumeLevel() ? descriptor.getMaximumLoudSpeakerVolumeLevel() : rawVolume) / 100.0f;
				}
				else
				{
					volume = (Argument.getPercentValue(arg.getValue())).intValue() / 100.0f;
				}
				break;
			case WAIT_BUTTON_PUSH_ARGUMENT:
				waitForButtonPush = Argument.getBooleanValue(arg.getValue());
				break;
			case ENABLE_PASS_DELAY_ARGUMENT:
				passDelayMillis = Argument.getIntegerValue(arg.getValue());
				break;
			default:
				// Names not handled here go to the parent, whose answer is returned; the three
				// handled names return true.
				return super.setArgument(arg);
		}
		
		return true;
	}
	
	public void setFileResourceId(int fileResourceId)
	{
		this.fileResourceId = fileResourceId;
	}
	
	public int getFileResourceId()
	{
		return fileResourceId;
	}
	
	public void setLoudspeaker(boolean loudspeaker)
	{
		this.loudspeaker = loudspeaker;
	}

	@Override
	public TestState getPreconditionState()
	{
		return new TestState(this, "ENSURE_VOLUME_LEVEL", "ensureVolumeLevel");
	}
	
	@Override
	public void setup()
	{
		super.setup();
		
		// Reset so a rerun waits for a fresh start press and is not held silent by an earlier
		// suspend.
		startPressed = false;
		paused = false;
		
		setStartButtonState(false);
		setResults(getContext().getString(R.string.sound_test_test_preparing));
		
		// Without the service, volume setup is only logged and skipped; prepareForSoundPlay later
		// fails the test because audioManager is null.
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		if(audioManager != null)
		{					
			previousAudioMode = audioManager.getMode();
		
			audioManager.setMode(descriptor.getAudioMode());

			audioManager.setSpeakerphoneOn(loudspeaker);
		
			if(loudspeaker)
			{
				// The level is truncated: a maximum of 15 at volume 0.7 gives 10.5, stored as 10.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume), 0);
			}
			else
			{
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) * volume), 0);
			}
		}
		else
		{
			logger.log(Logger.Level.ERROR, "Audio manager is null");			
		}
		
		mediaPlayer = new MediaPlayer();
		
		// Matches the stream whose volume was set just above.
		if(loudspeaker)
		{
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		else
		{
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);			
		}
			
		// Reads the current resource id, so setFileResourceId must be called before setup.
		AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(getFileResourceId());

		// Errors from setDataSource and prepare are only logged and the player is kept; the start
		// calls later catch IllegalStateException and fail the test.
		try
		{	
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());			
		}
		catch(IllegalArgumentException | IllegalStateException | IOException e)
		{
			logger.log(Logger.Level.ERROR, e);
		}		
		
		mediaPlayer.setLooping(false);
		
		try
		{
			mediaPlayer.prepare();					
		}
		catch(IllegalStateException | IOException e)
		{
			logger.log(Logger.Level.ERROR, e);
		}
						
		headsetPlugReceiver = new HeadsetPlugBroadcastReceiver();
		// Registered on the ProDiagnostics context rather than getContext(); teardown unregisters
		// it from that same context.
		ProDiagnostics.getInstance().getContext().registerReceiver(headsetPlugReceiver, headsetPlugReceiver.getIntentFilter());
	}

	/**
	 * Repeats after 250 while a headset is plugged in, showing an unplug prompt, and moves to
	 * playback preparation only once it is out.
	 */
	public TestState verifyHeadsetPlugStatus()
	{
		if(headsetPlugReceiver.isHeadsetConnected() == false)
		{
			return new TestState(this, "PREPARE_FOR_SOUND_PLAY", "prepareForSoundPlay");
		}
		else
		{
			setResults(getContext().getString(R.string.headset_unplug_test_description));
			return new TimerTestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus", 250);
		}
	}
	
	/**
	 * Precondition step: writes the requested level to the music stream and rechecks after 250
	 * until the device reports it, then waits the device's audio prepare time in a doNothing
	 * state, which returns no next state.
	 */
	public TestState ensureVolumeLevel()
	{
		if(audioManager != null)
		{
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Computed the same way as in setup, including truncation.
			int requestedVolume = (int) (maxVolume * volume);
		
			if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != requestedVolume)
			{
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, requestedVolume, 0);
				return new TimerTestState(this, "ENSURE_VOLUME_LEVEL", "ensureVolumeLevel", 250);
			}
		}
		
		return new TimerTestState(this, "DO_NOTHING", "doNothing", descriptor.getAudioPrepareTime());
	}
	
	public TestState prepareForSoundPlay()
	{		
		// If either object is missing, the test fails with a could-not-open message and no next
		// state is returned.
		if(mediaPlayer != null && audioManager != null)
		{
			if(headsetPlugReceiver.isHeadsetConnected() == true)
			{
				return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus");
			}
			else
			{			
				// Without a required push, startPressed is set here so the next waitForButtonPush
				// step goes ahead at once.
				if(waitForButtonPush)
				{
					setStartButtonState(true);
				}
				else
				{
					startPressed = true;
				}
				
				return new TestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush");
			}
		}
		else
		{
			setResults(getContext().getString(R.string.could_not_open_audio_file));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
		
			return null;
		}
	}
	
	/**
	 * Polls every 100 until start is pressed; a plugged headset at any point goes back to the
	 * headset check.
	 */
	public TestState waitForButtonPush()
	{
		if(headsetPlugReceiver.isHeadsetConnected() == true)
		{
			return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus");
		}
		else if(startPressed == true)
		{
			// Audit mode plays nothing: it waits the clip's duration in milliseconds, then passes
			// in playFakeSound.
			if(isOperatorAuditTest())
			{
				setResults(getContext().getString(R.string.sound_test_playing_audio_sample));
				
				return new TimerTestState(this, "PLAY_FAKE_SOUND", "playFakeSound", mediaPlayer.getDuration());
			}
			else
			{
				try
				{
					mediaPlayer.start();
					
					// A zero delay passes at once, and a positive one passes later from a task on
					// its own scheduler thread while polling goes on; a negative value sets no
					// pass here.
					if(passDelayMillis == 0)
					{
						setSystemResult(TestResult.TestExecutionResult.PASS);
					}
					else if(passDelayMillis > 0)
					{
						ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
					  
						scheduler.schedule(new PassResultRunnable(this), passDelayMillis, TimeUnit.MILLISECONDS);
					}
				}
				catch(IllegalStateException e)
				{
					logger.log(Logger.Level.ERROR, e);
					
					setResults(getContext().getString(R.string.sound_test_audio_file_error));
					setSystemResult(TestResult.TestExecutionResult.FAIL);
					
					return null;
				}						
				
				return new TimerTestState(this, "PLAY_SOUND", "playSound", 100);				
			}			
		}
		else
		{
			setResults(getContext().getString(R.string.sound_test_press_start));
			return new TimerTestState(this, "WAIT_FOR_BUTTON_PUSH", "waitForButtonPush", 100);
		}
	}
	
	public TestState playFakeSound()
	{
		setSystemResult(TestResult.TestExecutionResult.PASS);
	
		return new TestState(this, "MONITOR_HEADSET_ON_AUDIT", "monitorHeadsetOnAudit");
	}
	
	/**
	 * Runs every 250 after start. A headset plugged in now fails the test even if a pass was
	 * already set. An idle player that is not suspended is started again, so after the clip ends
	 * it plays from the beginning.
	 */
	public TestState playSound()
	{
		if(headsetPlugReceiver.isHeadsetConnected() == true)
		{
			setResults(getContext().getString(R.string.headset_plug_fail_after_pass));
			setSystemResult(TestResult.TestExecutionResult.FAIL);
			
			return null;
		}
		else
		{
			setResults(getContext().getString(R.string.sound_test_playing_audio_sample));
			
			if(mediaPlayer.isPlaying() == false && paused == false)
			{
				try
				{
					mediaPlayer.start();
				}
				catch(IllegalStateException e)
				{
					logger.log(Logger.Level.ERROR, e);
					
					setResults(getContext().getString(R.string.sound_test_audio_file_error));
					setSystemResult(TestResult.TestExecutionResult.FAIL);
					
					return null;
				}	
			}
			
			return new TimerTestState(this, "PLAY_SOUND", "playSound", 250);
		}
	}
	
	/**
	 * After the audit pass, a plugged headset returns the chain to the headset check instead of
	 * failing.
	 */
	public TestState monitorHeadsetOnAudit()
	{
		if(headsetPlugReceiver.isHeadsetConnected() == true)
		{
			return new TestState(this, "VERIFY_IF_HEADSET_IS_PLUG", "verifyHeadsetPlugStatus");
		}
		else
		{
			return new TimerTestState(this, "MONITOR_HEADSET_ON_AUDIT", "monitorHeadsetOnAudit", 100);
		}
	}
	
	@Override
	public void resumeTest()
	{
		super.resumeTest();
		
		// Clearing the flag lets the next playSound poll restart the paused player.
		paused = false;
	}
	
	@Override
	public void suspendTest()
	{
		super.suspendTest();
		
		paused = true;
		
		// An IllegalStateException from pause is only logged, so suspending never fails the test.
		if(mediaPlayer != null)
		{
			try
			{
				mediaPlayer.pause();
			}
			catch(IllegalStateException e)
			{
				logger.log(Logger.Level.ERROR, e);
			}
		}
	}
	
	@Override
	public void teardown()
	{
		// If stop throws it is only logged, and release still runs.
		if(mediaPlayer != null)
		{
			try
			{
				mediaPlayer.stop();
			}
			catch(IllegalStateException e)
			{
				logger.log(Logger.Level.ERROR, e);
			}
			
			mediaPlayer.release();
		}
		
		if(audioManager != null)
		{
			audioManager.setMode(previousAudioMode);
			// Speakerphone is turned off whatever its state was before setup.
			audioManager.setSpeakerphoneOn(false);
			audioManager.abandonAudioFocus(null);
			
			audioManager = null;
		}
		
		ProDiagnostics.getInstance().getContext().unregisterReceiver(headsetPlugReceiver);
	}
	
	public TestState doNothing()
	{
		return null;
	}
	
	@Override
	public String getButtonString()
	{
		return getContext().getString(R.string.sound_test_button);
	}
	
	@Override
	public boolean onKeyDown(int keyCode)
	{
		// Returns true only for volume up and down; onKeyPress and onKeyUp below follow the same
		// rule.
		if((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public boolean onKeyPress(int keyCode)
	{
		if((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode)
	{
		if((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public void onStart()
	{
		// Called through StartButtonInterface; waitForButtonPush sees the flag on its next poll.
		startPressed = true;
	}
	
	@Override
	public boolean supportsOperatorAuditTesting()
	{
		return true;
	}
	
	@Override
	public boolean isSuspendable()
	{
		return true;
	}
	
	@Override
	public Class<? extends TestActivity> getActivityClass()
	{
		return StartButtonTestActivity.class;
	}
}
