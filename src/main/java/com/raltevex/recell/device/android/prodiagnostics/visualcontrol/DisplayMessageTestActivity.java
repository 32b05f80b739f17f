package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.tests.DisplayMessageTest;

/**
 * Message screen of DisplayMessageTest and its subclasses: the message is the test's result text;
 * the test's string to copy goes to the clipboard, and its optional button starts the configured
 * intent action.
 */
public class DisplayMessageTestActivity extends StartButtonTestActivity implements DisplayMessageTest.ClipboardHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getTest() instanceof DisplayMessageTest) {
            ((DisplayMessageTest) getTest()).setClipboardHandler(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is cleared only if it is still this screen, so a newer screen for the same
        // test keeps its own registration.
        if (getTest() instanceof DisplayMessageTest
                && ((DisplayMessageTest) getTest()).getClipboardHandler() == this) {
            ((DisplayMessageTest) getTest()).setClipboardHandler(null);
        }
    }

    @Override
    public void setLayout() {
        super.setLayout();
        // The button is shown only when the test was given a text for it.
        if (startButtonString == null || startButtonString.isEmpty()) {
            startButton.setVisibility(View.GONE);
        } else {
            ((Button) startButton).setText(startButtonString);
        }
    }

    @Override
    public void onStartButtonPress() {
        super.onStartButtonPress();
        // Unlike onCreate, this cast does not check the type, so the test must be a
        // DisplayMessageTest.
        String action = ((DisplayMessageTest) getTest()).getButtonAction();
        // A null or empty action makes the button do only what the parent does.
        if (action != null && !action.isEmpty()) {
            try {
                // If no app handles the action, the error is only logged and the screen stays.
                startActivity(new Intent(action));
            } catch (ActivityNotFoundException e) {
                logger.log(Logger.Level.ERROR, e);
            }
        }
    }

    @Override
    public void copy(final String text) {
        runOnUiThread(() -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The test's name becomes the clip label.
            clipboard.setPrimaryClip(ClipData.newPlainText(getTest().getName(), text));
        });
    }
}
