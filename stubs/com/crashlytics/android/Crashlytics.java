// Stand-in for com.crashlytics.android.Crashlytics of the Fabric Crashlytics SDK (maven.fabric.io,
// discontinued; not obtainable). Only "new Crashlytics()" handed to Fabric.with is used
// (ProDiagnostics); this stand-in collects and sends no crash reports.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit; in this stand-in it does nothing.
 */
public class Crashlytics extends Kit {
}
