/*
 * Runs hardware button tests by turning key events, screen on/off, keyguard state,
 * system-dialog-close reasons, headset plugging and lifecycle changes into key codes for every
 * registered KeyPressListener. Key events go through onKeyDown and onKeyUp. Broadcasts go through
 * two receivers that setLayout registers on the ProDiagnostics context and onDestroy unregisters.
 * Lifecycle callbacks such as onPause, onStop and onUserLeaveHint stand in for keys the activity
 * never receives directly, such as power, home and app switch. The HeadsetReceiver shares the
 * ignoreKeypress flag with the key handlers, and SystemEventReceiver's closeReason is read by
 * onUserLeaveHint and cleared by onResume.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.AudioControlImageView;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.VolumeButtonsImageView;
import com.raltevex.recell.device.android.prodiagnostics.tests.ActiveEdgeSensorTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.AudioControlTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.ButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.HeadsetTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.HeadsetVolumeDownButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.HeadsetVolumeUpButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.KeyboardTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.PowerButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.QuickClipButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonTestActivity extends TestActivity 
{
	/**
	 * Listeners receive every synthesized press in insertion order; addKeyPressListener keeps each
	 * instance at most once.
	 */
	public List<KeyPressListener> listeners = new ArrayList<KeyPressListener>();

	/**
	 * Set true by HeadsetReceiver while a headset is plugged in, so both key handlers return false
	 * and no listener is told about keys.
	 */
	public boolean ignoreKeypress;

	public SystemEventReceiver receiver;

	public HeadsetReceiver headsetReceiver;

	public KeyguardManager keyguardManager;
	
	/**
	 * Last KeyEvent action seen per key code, used by onKeyDown to tell a fresh press from an
	 * auto-repeat.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Integer> keyEvents = new HashMap<Integer, Integer>();

	public void addKeyPressListener(KeyPressListener keyPressListener)
	{
		if (!listeners.contains(keyPressListener))
		{
			listeners.add(keyPressListener);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ScreenOrientation screenShape;
		
		// Audio control and headset tests swap the default panel for their own image view. The
		// image is rotated only when the screen is upside-down portrait and the test image does
		// not auto-rotate itself.
		if(getTest() instanceof AudioControlTest)
		{
			panelImageView.setVisibility(View.GONE);
			panelImageView = (VolumeButtonsImageView)findViewById(R.id.audioControlImageView);
			panelImageView.setVisibility(View.VISIBLE);
	
			boolean shouldRotate = false;
			
			screenShape = ScreenOrientationManager.getInstance().getScreenOrientation();
	
			if (screenShape == ScreenOrientation.PORTRAIT_UPSIDE_DOWN && ! getTest().isImageAutoRotate()) 
			{
				shouldRotate = true;
			}
			
			panelImageView.setImageDrawable(getTest().getDetailsImage());
			
			panelImageView.setContentDescription(getTest().getDetailsImagePath());
	
			rotateImage(panelImageView, shouldRotate);
			
			panelImageView.setEnabled(true);
		} 
		if(getTest() instanceof HeadsetTest)
		{
			panelImageView.setVisibility(View.GONE);
			panelImageView = (VolumeButtonsImageView)findViewById(R.id.headsetCombinedImageView);
			panelImageView.setVisibility(View.VISIBLE);
	
			boolean shouldRotate = false;
			
			screenShape = ScreenOrientationManager.getInstance().getScreenOrientation();
	
			if (screenShape == ScreenOrientation.PORTRAIT_UPSIDE_DOWN && ! getTest().isImageAutoRotate()) 
			{
				shouldRotate =true;
			}
			
			panelImageView.setImageDrawable(getTest().getDetailsImage());
			
			panelImageView.setContentDescription(getTest().getDetailsImagePath());
	
			rotateImage(panelImageView, shouldRotate);
			
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Both receivers were registered on the ProDiagnostics context, so they must be
		// unregistered on that same context.
		if(receiver != null)
		{
			ProDiagnostics.getInstance().getContext().unregisterReceiver(receiver);
		}
		
		if(headsetReceiver != null)
			ProDiagnostics.getInstance().getContext().unregisterReceiver(headsetReceiver);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(!ignoreKeypress)
		{
			// Key code 0 is passed straight to the framework without touching the map or the
			// listeners.
			if(keyCode == 0)
				return super.onKeyDown(keyCode, event);
			
			Integer lastAction = keyEvents.get(keyCode);
			
			// A key never seen before counts as released, so its first down event is reported as a
			// press.
			if(lastAction == null)
				lastAction = KeyEvent.ACTION_UP;
			
			keyEvents.put(keyCode, event.getAction());
			
			// onKeyPress fires only on the transition from up to down. For example, holding a key
			// gives down, down, down, up: the first down finds no entry (treated as UP) and fires,
			// the repeats find DOWN and stay silent, and the up resets the entry so the next press
			// fires again.
			if(lastAction == KeyEvent.ACTION_UP)
			{
				for (KeyPressListener listener : listeners)
				{
					listener.onKeyPress(keyCode);
				}
			}
			
			boolean handled = false;
			
			for (KeyPressListener listener : listeners)
			{
				// The non-short-circuit OR still calls every listener after one has already
				// returned true. The event is consumed if any of them handled it.
				handled |= listener.onKeyDown(keyCode);
			}
			
			if(handled)
			{
				return true;
			}
			else
			{
				return super.onKeyDown(keyCode, event);
			}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(!ignoreKeypress)
		{
			if(keyCode == 0)
				return super.onKeyDown(keyCode, event);
			
			// Recording the up action here is what lets the next onKeyDown for this key fire
			// onKeyPress again.
			keyEvents.put(keyCode, event.getAction());
			
			boolean handled = false;
			
			for (KeyPressListener listener : listeners)
			{
				handled |= listener.onKeyUp(keyCode);
			}
			
			if(handled)
			{
				return true;
			}
			else
			{
				return super.onKeyUp(keyCode, event);
			}
		}
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

		boolean screenOn = false;

		// isInteractive exists from API 20 (KITKAT_WATCH); older releases fall back to isScreenOn.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
		{
			screenOn = powerManager.isInteractive();
		}
		else
		{
			screenOn = powerManager.isScreenOn();
		}

		// Pausing with the screen already off is taken as a power button press.
		if(!screenOn)
		{
			for (KeyPressListener listener : listeners)
			{
				listener.onKeyPress(KeyEvent.KEYCODE_POWER);
			}
		}
	}

	@Override
	public void onResume()
	{
		// Clears the reason from any earlier dialog close, so onUserLeaveHint reacts only to a
		// close broadcast received after this resume. This relies on setLayout having created the
		// receiver.
		receiver.setCloseReason(null);

		super.onResume();

		// For the active edge test, every resume is reported as a squeeze press.
		if(getTest() instanceof ActiveEdgeSensorTest)
		{
			for (KeyPressListener listener : listeners)
			{
				listener.onKeyPress(ActiveEdgeSensorTest.KEYCODE_KEY_ACTIVE_EDGE_SENSOR_SQUEEZE);
			}
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onStop()
	{
		super.onStop();

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at the top activity of the foremost task. When its class name contains the given
		// package text, stopping is reported as KeyboardTest.KEYCODE_WS.
		List<ActivityManager.RunningTaskInfo> RunningTask = activityManager.getRunningTasks(1);
		ActivityManager.RunningTaskInfo ar = RunningTask.get(0);
		ComponentName topActivity = ar.topActivity;

		if (topActivity != null && topActivity.getClassName().contains("com.lge.app.richnote")) {
			for (KeyPressListener listener : listeners) {
				listener.onKeyPress(KeyboardTest.KEYCODE_WS);
			}
		}
	}

	@Override
	public void onUserLeaveHint() 
	{
		super.onUserLeaveHint();
		
		// The close reason is captured by SystemEventReceiver from the CLOSE_SYSTEM_DIALOGS
		// broadcast. A "homekey" or "assist" reason means the user left via the home or assist
		// gesture, which is reported as a HOME press.
		if(receiver.getCloseReason() != null)
		{
			if(receiver.getCloseReason().equals("homekey") || receiver.getCloseReason().equals("assist"))
			{
				for (KeyPressListener listener : listeners)
				{
					listener.onKeyPress(KeyEvent.KEYCODE_HOME);
				}
			}
		}
	}

    @SuppressLint("InlinedApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if(!hasFocus)
		{
			// While the power button test runs outside robot mode, losing focus broadcasts a
			// request to close system dialogs, dismissing whatever window took focus.
			if(!BuildConfigUtils.isInRobotMode() && getTest() instanceof PowerButtonTest)
				sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
		else
		{
			// On regaining focus, the quick clip test counts a press only when the device
			// descriptor asks for this intent-based check and the foreground activity's class name
			// contains the given text.
			if(getTest() instanceof QuickClipButtonTest && DeviceDescriptorManager.getInstance().getDeviceDescriptor().useIntentForQuickClipButtonTest())
			{
				ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> RunningTask = activityManager.getRunningTasks(1);
				ActivityManager.RunningTaskInfo ar = RunningTask.get(0);
				ComponentName topActivity = ar.topActivity;

				if (topActivity != null && topActivity.getClassName().contains("com.lge.QuickClip.QuickClipActivity"))
				{
					for (KeyPressListener listener : listeners)
					{
						listener.onKeyPress(QuickClipButtonTest.KEYCODE_KEY_QUICKCLIP);
					}
				}
			}
		}
	}

	public void removeKeyPressListener(KeyPressListener keyPressListener)
	{
		listeners.remove(keyPressListener);
	}

	@Override
	public void setLayout()
	{
		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		
		// The running test joins the listeners itself when it implements KeyPressListener.
		if (getTest() instanceof KeyPressListener)
		{
			addKeyPressListener((KeyPressListener) getTest());
		}

		receiver = new SystemEventReceiver();

		headsetReceiver = new HeadsetReceiver();

		IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		
		// Screen on/off and dialog-close broadcasts all go to SystemEventReceiver; headset plug
		// events go to HeadsetReceiver.
		IntentFilter close = new IntentFilter();

		close.addAction(Intent.ACTION_SCREEN_OFF);
		close.addAction(Intent.ACTION_SCREEN_ON);
		close.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		ProDiagnostics.getInstance().getContext().registerReceiver(receiver, close);
		ProDiagnostics.getInstance().getContext().registerReceiver(headsetReceiver, headsetFilter);

	}

	@Override
	public void updateDescription(final Test test) 
	{
		// Only ButtonTest descriptions are shown. Each line break is doubled and two blank lines
		// are appended, so "A\nB" becomes "A\n\nB\n\n". Other tests leave the description
		// untouched.
		if(test instanceof ButtonTest) 
		{
			runOnUiThread(() -> 
			{
				descriptionTextView.setText(test.getDescription().replace("\n", "\n\n") + "\n\n");
				descriptionTextView.setVisibility(View.VISIBLE);
			});
		}
	}
	
	@Override
	public void updateDetailsImage(Test test) 
	{
		if(getTest() instanceof HeadsetTest) 
		{
			// The colour image is shown and the panel enabled only when the test's image path is
			// the combined headset image. Any other path shows the grayscale variant and disables
			// the panel.
			if(getTest().getDetailsImagePath().equals("images/test_panels/headset_combined_test.png"))
			{
				runOnUiThread(() -> 
				{
					panelImageView.setImageResource(R.drawable.headset_combined_test);
					panelImageView.setEnabled(true);
				});
			}
			else
			{
				runOnUiThread(() -> 
				{
					panelImageView.setImageResource(R.drawable.headset_combined_test_grayscale);
					panelImageView.setEnabled(false);
				});
			}
		}
		super.updateDetailsImage(test);
	}

	@Override
	public void updateResults(Test test) 
	{
		super.updateResults(test);
	
		// Each passed direction swaps in its own panel image. When both have passed, the
		// volume-down image is set second, so it is the one left showing.
		if(test instanceof AudioControlTest) 
		{
			if(((AudioControlTest)test).isVolumeUpPassed())
				runOnUiThread(() -> panelImageView.setImageResource(R.drawable.audio_control_test_volume_up));
			if(((AudioControlTest)test).isVolumeDownPassed())
				runOnUiThread(() -> panelImageView.setImageResource(R.drawable.audio_control_test_volume_down));
		}
	
		if(test instanceof HeadsetTest) 
		{
			if(((HeadsetTest)test).isVolumeUpPassed())
				runOnUiThread(() -> panelImageView.setImageResource(R.drawable.headset_combined_test_volume_up));
			if(((HeadsetTest)test).isVolumeDownPassed())
				runOnUiThread(() -> panelImageView.setImageResource(R.drawable.headset_combined_test_volume_down));
		}
	}

	/**
	 * Contract for test logic fed by this activity. onKeyPress gets one call per physical or
	 * synthesized press. onKeyDown and onKeyUp return whether they consumed the event, and only
	 * their results are used.
	 */
	public interface KeyPressListener
	{
		boolean onKeyPress(int keyCode);

		boolean onKeyDown(int keyCode);

		boolean onKeyUp(int keyCode);
	}

	class HeadsetReceiver extends BroadcastReceiver 
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Reacts only for tests that check for a headset, excluding the headset volume button
			// tests. For those tests, plugging a headset disables the panel and ignores keys.
			if(((ButtonTest)getTest()).checkForHeadset() &&
					!((getTest() instanceof HeadsetVolumeDownButtonTest) ||
					(getTest() instanceof HeadsetVolumeUpButtonTest))) 
			{
				if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG))
				{
					// State 0 (unplugged) re-enables keys and state 1 (plugged) ignores them. A
					// missing extra yields -1, and any other value leaves everything unchanged.
					int state = intent.getIntExtra("state", -1);
					switch (state) 
					{
					case 0:
						if(panelImageView instanceof AudioControlImageView)
							panelImageView.setEnabled(true);
						ignoreKeypress = false;
						break;
					case 1:
						if(panelImageView instanceof AudioControlImageView)
							panelImageView.setEnabled(false);
						ignoreKeypress = true;
						break;
					}
				}
			}
		}
	}

	class SystemEventReceiver extends BroadcastReceiver
	{
		public String closeReason;
		public boolean screenOff;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// For the manufacturer matched here on API 21 and later, a power press is reported
			// once per off-then-on cycle. screenOff remembers the off event, so a screen-on
			// without a preceding off is ignored.
			if (DeviceDescriptorManager.getInstance().getDeviceDescriptor().getDeviceManufacturer().equalsIgnoreCase("LGE") && Build.VERSION.SDK_INT >= 21
					&& (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_SCREEN_ON)))
			{
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
				{
					screenOff = true;
				}
				else if (screenOff && intent.getAction().equals(Intent.ACTION_SCREEN_ON))
				{
					screenOff = false;
					for (KeyPressListener listener : listeners)
					{
						listener.onKeyPress(KeyEvent.KEYCODE_POWER);
					}
				}
			}
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_SCREEN_ON))
			{
				logger.log(Logger.Level.DEBUG, "Lock state : %1$b", keyguardManager.inKeyguardRestrictedInputMode());
				// On other devices, any screen on/off change that happens while the keyguard
				// restricts input is counted as a power press.
				if(keyguardManager.inKeyguardRestrictedInputMode())
				{
					for (KeyPressListener listener : listeners)
					{
						listener.onKeyPress(KeyEvent.KEYCODE_POWER);
					}
				}
			}
			else if (intent.getAction().endsWith(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{

				// The reason is kept for onUserLeaveHint. "recentapps" maps to APP_SWITCH, and
				// "globalactions" (the power menu) maps to POWER, but only from Lollipop on.
				closeReason = intent.getStringExtra("reason");

				if(closeReason != null) 
				{
					if(closeReason.equals("recentapps"))
					{
						for (KeyPressListener listener : listeners)
						{
							listener.onKeyPress(KeyEvent.KEYCODE_APP_SWITCH);
						}
					}
					else if(closeReason.equals("globalactions"))
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
						{
							for (KeyPressListener listener : listeners)
							{
								listener.onKeyPress(KeyEvent.KEYCODE_POWER);
							}
						}
					}
				}
			}
		}

		public void setCloseReason(String closeReason) {
			this.closeReason = closeReason;
		}

		public String getCloseReason() {
			return closeReason;
		}	
	}
}
