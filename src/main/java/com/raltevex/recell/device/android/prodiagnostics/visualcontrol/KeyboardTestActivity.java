/*
 * Runs keyboard tests in two modes. KeyboardOpenTest and KeyboardCloseTest track whether the hard
 * keyboard is hidden from configuration changes. They may show a dialog when the secure setting
 * "show_ime_with_hard_keyboard" is "1", and they pass key events straight to the base class. Other
 * keyboard tests swap in a KeyboardImageView and mark mapped keys pressed on key down and checked
 * on key up. Each key event redraws that view from the key map and is offered to the registered
 * key listeners.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.KeyboardImageView;
import com.raltevex.recell.device.android.prodiagnostics.tests.KeyboardCloseTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.KeyboardOpenTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.KeyboardTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

import unnamed.KeyboardOkClickListener;

public class KeyboardTestActivity extends ButtonTestActivity {

	/**
	 * Set only once the settings dialog has been shown. After that, onWindowFocusChanged does not
	 * show it again.
	 */
	public boolean dialogShown;
	
	public KeyboardTest keyboardTest;

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		// Other values, such as HARDKEYBOARDHIDDEN_UNDEFINED, leave the test's state unchanged.
		switch (configuration.hardKeyboardHidden) {
		case Configuration.HARDKEYBOARDHIDDEN_NO:
			keyboardTest.setHardKeyboardHidden(false);
			break;

		case Configuration.HARDKEYBOARDHIDDEN_YES:
			keyboardTest.setHardKeyboardHidden(true);
			break;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // onConfigurationChanged and the key handlers read keyboardTest, so they assume onCreate
        // has already run.
        keyboardTest = (KeyboardTest)getTest();

        if (keyboardTest instanceof KeyboardOpenTest || keyboardTest instanceof KeyboardCloseTest)
            showHardKeyboardSettingsDialog();
        else {
	        // The base panel view is hidden and panelImageView is pointed at the keyboard view.
	        // Later key handlers rely on this when they cast the field to KeyboardImageView.
	        panelImageView.setVisibility(View.GONE);
	        panelImageView = (KeyboardImageView)findViewById(R.id.keyboardImageView);
	        panelImageView.setVisibility(View.VISIBLE);
	
	        // Rotated only when the screen is upside-down portrait and the test does not rotate
	        // its image by itself.
	        boolean reverse = (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_UPSIDE_DOWN && !getTest().isImageAutoRotate());
	
	        panelImageView.setImageDrawable(getTest().getDetailsImage());
			panelImageView.setContentDescription(getTest().getDetailsImagePath());
	        rotateImage(panelImageView, reverse);
	
	        panelImageView.setEnabled(true);
	
	        KeyboardImageView kiv = (KeyboardImageView)panelImageView;
	        kiv.setKeyboardKeys(keyboardTest.getKeyMap());
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyboardTest instanceof KeyboardOpenTest || keyboardTest instanceof KeyboardCloseTest)
    		return super.onKeyDown(keyCode, event);

    	// Key codes missing from the map skip the status change and redraw, but are still offered
    	// to the listeners.
    	if (keyboardTest.getKeyMap().containsKey(keyCode)) {
            KeyboardKey key = keyboardTest.getKeyMap().get(keyCode);
            
            // Key down marks the key PRESSED, and the matching onKeyUp moves the same key to
            // CHECKED.
            key.setStatus(KeyboardKey.KEYBOARD_KEY_PRESSED);

            KeyboardImageView kiv = (KeyboardImageView)this.panelImageView;
            kiv.setKeyboardKeys(keyboardTest.getKeyMap());
        }
    	
    	boolean handled = false;
        // Every listener is called even after one returns true, because |= does not short-circuit.
        // Any true result consumes the event.
        for (KeyPressListener listener:listeners)
        	handled |= listener.onKeyDown(keyCode);
    	
        if (handled)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (keyboardTest instanceof KeyboardOpenTest || keyboardTest instanceof KeyboardCloseTest)
    		return super.onKeyUp(keyCode, event);
    	
    	if (keyboardTest.getKeyMap().containsKey(keyCode)) {
            KeyboardKey key = keyboardTest.getKeyMap().get(keyCode);
            
            key.setStatus(KeyboardKey.KEYBOARD_KEY_CHECKED);

            KeyboardImageView kiv = (KeyboardImageView)this.panelImageView;
            kiv.setKeyboardKeys(keyboardTest.getKeyMap());
        }
    	
    	boolean handled = false;
        // As in onKeyDown, all listeners see the key-up, and a single true return consumes it.
        for (KeyPressListener listener:listeners)
        	handled |= listener.onKeyUp(keyCode);

        if (handled)
            return true;
        else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The dialog is tried again on every focus gain until it has shown once. When the setting
        // is not "1", nothing shows and dialogShown stays false.
        if (keyboardTest instanceof KeyboardOpenTest || keyboardTest instanceof KeyboardCloseTest)
	        if (hasFocus && !dialogShown)
	            showHardKeyboardSettingsDialog();
    }

    public final void showHardKeyboardSettingsDialog() {
	    String showImeWithHardKeyboard = Settings.Secure.getString(getContentResolver(),
	                                                               "show_ime_with_hard_keyboard");
	    
	    // A null setting, or any value other than "1", shows no dialog.
	    if ((showImeWithHardKeyboard != null) && (showImeWithHardKeyboard.equals("1"))) {
	    	AlertDialog.Builder settingsDialog = new AlertDialog.Builder(this);
	    	
	    	settingsDialog.setTitle(getString(R.string.keyboard_test_settings_title));
	    	settingsDialog.setMessage(getString(R.string.keyboard_test_settings_message));
	    	settingsDialog.setPositiveButton(getString(R.string.ok), new KeyboardOkClickListener(this));
	        // The dialog cannot be cancelled, so it closes only through its OK button.
	        settingsDialog.setCancelable(false);
	
	        settingsDialog.create().show();
	
	        dialogShown = true;
	    }
    }
}
