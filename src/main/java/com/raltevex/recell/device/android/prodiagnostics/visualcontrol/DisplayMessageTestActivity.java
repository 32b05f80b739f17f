package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.tests.DisplayMessageTest;

/**
 * Screen of DisplayMessageTest and the tests built on it: the message is shown as the test's
 * results; the start button appears only when the definition gives it a text and starts the
 * definition's buttonAction; the test's stringToCopy goes to the clipboard.
 */
public class DisplayMessageTestActivity extends StartButtonTestActivity implements DisplayMessageTest.ClipboardHandler {

    @Override
    public void setLayout() {
        super.setLayout();
        if (getTest() instanceof DisplayMessageTest) {
            DisplayMessageTest displayMessageTest = (DisplayMessageTest) getTest();
            displayMessageTest.setClipboardHandler(this);
            String buttonString = displayMessageTest.getButtonString();
            if (buttonString == null || buttonString.isEmpty()) {
                startButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStartButtonPress() {
        super.onStartButtonPress();
        if (getTest() instanceof DisplayMessageTest && ((DisplayMessageTest) getTest()).getButtonAction() != null) {
            startActivity(new Intent(((DisplayMessageTest) getTest()).getButtonAction()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTest() instanceof DisplayMessageTest && ((DisplayMessageTest) getTest()).getClipboardHandler() == this) {
            ((DisplayMessageTest) getTest()).setClipboardHandler(null);
        }
    }

    @Override
    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }
}
