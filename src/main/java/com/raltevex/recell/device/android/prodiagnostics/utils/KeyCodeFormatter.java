/*
 * Converts Android key code names to numbers and maps key codes to display labels.
 * getKeyCodeFromString adds the KEYCODE_ prefix when it is missing and asks KeyEvent for the
 * number. getLocalizedString tries a fixed chain of keys in order. Labels come from app string
 * resources, from the device descriptor for a few device-specific keys, or match key codes defined
 * by particular test classes. Any other key falls back to a readable form of KeyEvent's own name.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.tests.ActiveButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.ActiveEdgeSensorTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.BixbyButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.KeyboardTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.QuickButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.QuickClipButtonTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.SPenButtonTestActivity;

/**
 *  Class for Key codes 
 *
 */
public class KeyCodeFormatter {

	/**
	 * Returns Key Code integer value from its String identifier.
	 * @param key
	 * @return the key code
	 */
	@SuppressLint("NewApi")
	public static int getKeyCodeFromString(String key){
		// prepend with "KEYCODE_" if missing
		if(key.startsWith("KEYCODE_") == false) key = "KEYCODE_" + key;
    	// Example: "VOLUME_UP" is looked up as "KEYCODE_VOLUME_UP"; the prefix check is
    	// case-sensitive.
    	return KeyEvent.keyCodeFromString(key);
	}

	/**
	 * Returns localized String for key,
	 * If no localization is available, it returns the same String
	 * @param key The value in KeyEvent like KEYCODE_VOLUME_DOWN
	 * @return The localized String
     */
	@SuppressLint("NewApi")
	public static String getLocalizedString(int key){
		String ret=null;
	
		// Labels are read from the resources of the context held by ProDiagnostics.
		Context context = ProDiagnostics.getInstance().getContext();
		Resources resources = context.getResources();
	
		// The first matching branch wins, so if a descriptor's custom or speaker key code equals a
		// key tested earlier, the earlier label is used. Several keys share labels: play/pause
		// uses the headset label, media next uses volume down, media previous uses volume up, and
		// the quick button uses the custom label.
		if(key==KeyEvent.KEYCODE_BACK)
			ret = resources.getString(R.string.keycode_back);
		else if(key==KeyEvent.KEYCODE_CAMERA)
			ret = resources.getString(R.string.keycode_camera);
		else if(key==KeyEvent.KEYCODE_FOCUS)
			ret = resources.getString(R.string.keycode_focus);
		else if(key==KeyEvent.KEYCODE_HOME)
			ret = resources.getString(R.string.keycode_home);
		else if(key==KeyEvent.KEYCODE_HEADSETHOOK || key==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
			ret = resources.getString(R.string.keycode_headsethook);
		else if(key==KeyEvent.KEYCODE_MENU)
			ret = resources.getString(R.string.keycode_menu);
		else if(key==KeyEvent.KEYCODE_POWER)
			ret = resources.getString(R.string.keycode_power);
		else if (key==QuickClipButtonTest.KEYCODE_KEY_QUICKCLIP)
			ret = resources.getString(R.string.keycode_quickclip);
		else if (key==BixbyButtonTest.KEYCODE_KEY_BIXBY)
			ret = resources.getString(R.string.keycode_bixby);
		else if (key==ActiveEdgeSensorTest.KEYCODE_KEY_ACTIVE_EDGE_SENSOR_SQUEEZE)
			ret = resources.getString(R.string.keycode_active_edge_sensor);
		else if (key==QuickButtonTest.KEYCODE_KEY_QUICK_BUTTON)
			ret = resources.getString(R.string.keycode_custom);
		else if (key==KeyEvent.KEYCODE_SEARCH)
			ret = resources.getString(R.string.keycode_search);
		else if (key==SPenButtonTestActivity.KEYCODE_SPEN_BUTTON)
			ret = resources.getString(R.string.keycode_spen);
		else if (key==KeyEvent.KEYCODE_VOLUME_DOWN || key==KeyEvent.KEYCODE_MEDIA_NEXT)
			ret = resources.getString(R.string.keycode_volume_down);
		else if (key==KeyEvent.KEYCODE_VOLUME_UP || key==KeyEvent.KEYCODE_MEDIA_PREVIOUS)
			ret = resources.getString(R.string.keycode_volume_up);
		else if (key==KeyEvent.KEYCODE_APP_SWITCH)
			ret = resources.getString(R.string.keycode_task_manager);
		else if (key==KeyboardTest.KEYCODE_WS)
			ret = resources.getString(R.string.keycode_write_share);
		else if (key==KeyEvent.KEYCODE_ALT_LEFT)
			ret = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getAltLeftString();
		else if (key==KeyEvent.KEYCODE_ALT_RIGHT)
		    ret = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getAltRightString();
	    else if (key==DeviceDescriptorManager.getInstance().getDeviceDescriptor().getCustomButtonKeyCode())
			ret = resources.getString(R.string.keycode_custom);
		else if (key==DeviceDescriptorManager.getInstance().getDeviceDescriptor().getSpeakerButtonKeyCode())
			ret = resources.getString(R.string.keycode_speaker);
		else if (key==ActiveButtonTest.KEYCODE_ACTIVE || key==ActiveButtonTest.KEYCODE_ACTIVE_LOLLIPOP)
			ret = resources.getString(R.string.keycode_active);
		else if(key==KeyEvent.KEYCODE_VOLUME_MUTE)
			ret = resources.getString(R.string.keycode_mute);
		else if(key==KeyboardTest.KEYCODE_QUESTION)
			ret = resources.getString(R.string.keycode_question);
		else if(key== KeyboardTest.KEYCODE_TEXT)
			ret = resources.getString(R.string.keycode_text);
		else if(key== KeyEvent.KEYCODE_4)
			ret = DeviceDescriptorManager.getInstance().getDeviceDescriptor().get4String();
		else if(key== KeyEvent.KEYCODE_DPAD_CENTER)
			ret = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getDPadCenterString();
		else if (KeyEvent.keyCodeToString(key).startsWith("KEYCODE_"))
			ret = KeyEvent.keyCodeToString(key).substring(8).replace("_", " ");
		else
			ret = KeyEvent.keyCodeToString(key);
	
		// For keys outside the chain, ret is KeyEvent's name with the 8-character KEYCODE_ prefix
		// cut off and underscores turned into spaces, so KEYCODE_PAGE_UP becomes "PAGE UP"; a name
		// without that prefix is returned unchanged.
		return ret;
	}
}
