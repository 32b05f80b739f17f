package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.os.Bundle;

import com.raltevex.androidprodiagnostics.R;

/**
 * Activity that shows the help part of the app.
 */
public class HelpActivity extends BasicActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only shows a fixed layout.
        setContentView(R.layout.activity_help);
    }
}
