package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

import unnamed.BuildTextClickListener;
import unnamed.SettingsButtonClickListener;

/**
 * Activity that shows the "About" window. Also allows the user to enter the
 * settings.
 */
public class AboutActivity extends BasicActivity {
    /**
     * Counter shared with the click listeners through the static accessors below.
     */
    public int clickCount = 0;

    /**
     * Stores the given count on the activity and returns it, so a listener can reset and test the
     * value in one expression.
     */
    public static int setClickCount(AboutActivity activity, int clickCount) {
        activity.clickCount = clickCount;
        return clickCount;
    }

    /**
     * Increments the counter and returns its previous value.
     */
    public static int incrementClickCount(AboutActivity activity) {
        return activity.clickCount++;
    }

    /**
     * Read side of the shared counter; the listeners hold only the activity reference, not the
     * field.
     */
    public static int getClickCount(AboutActivity activity) {
        return activity.clickCount;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise they return null.
        setContentView(R.layout.activity_about);

        // Use the package info to populate the version string
        String version = "";
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            // On failure the version stays the empty string, so the label is blank or shows only
            // the debug suffix.
            logger.log(Logger.Level.ERROR, e);
        }

        if (BuildConfigUtils.isDebug()) {
            version += " (Debug)";
        }

        ((TextView) findViewById(R.id.versionNameTextView)).setText(version);

        ((TextView) findViewById(R.id.osVersionNumberTextView)).setText(Build.VERSION.RELEASE);

        ((TextView) findViewById(R.id.TextViewApiLevelInt)).setText(Integer.toString(Build.VERSION.SDK_INT));

        // Show the settings button only for Pro Diagnostics builds that are not demos
        final Button settingsButton = (Button) findViewById(R.id.settingsButton);
        // Demo builds and non Pro Diagnostics builds hide the button entirely, so settings are
        // reachable only through other listeners.
        if (BuildConfigUtils.isProDiagnostics() && !BuildConfigUtils.isDemo()) {
            settingsButton.setOnClickListener(new SettingsButtonClickListener(this));
        } else {
            settingsButton.setVisibility(View.GONE);
        }

        // The build label gets its own click listener, which works with the click counter above.
        findViewById(R.id.buildTextView).setOnClickListener(new BuildTextClickListener(this));
    }

    /**
     * Static entry point so listeners holding only the activity can open settings.
     */
    public static void openSettings(AboutActivity activity) {
        activity.openSettingsActivity();
    }

    /**
     * Launches the settings activity.
     */
    public final void openSettingsActivity() {
        final Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
}
