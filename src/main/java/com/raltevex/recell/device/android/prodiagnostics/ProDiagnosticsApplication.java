package com.raltevex.recell.device.android.prodiagnostics;

import android.app.Application;

/**
 * Application class of the app: initializes the ProDiagnostics SDK once, before any screen is
 * created, as PreferencesManager and ProDiagnostics.getInstance require.
 */
public class ProDiagnosticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Passing the Application rather than an activity ties the SDK's context to the process
        // lifetime.
        ProDiagnostics.init(this);
    }
}
