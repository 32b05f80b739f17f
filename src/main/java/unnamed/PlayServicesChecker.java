/*
 * Checks the package com.google.android.gms and offers a resolution when it is installed but not
 * enabled. promptMissingPlayServices passes a new PlayServicesPromptTask to OSUtils.a only when
 * the package is not enabled, has a label other than Market, and OneSignalPrefs.a returns false
 * for GT_DO_NOT_SHOW_MISSING_GPS. resolvePlayServices sends the GoogleApiAvailability
 * error-resolution intent.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.onesignal.OSUtils;
import com.onesignal.OneSignal;
import com.onesignal.OneSignalPrefs;

public class PlayServicesChecker {
    public static void promptMissingPlayServices() {
        if (isPlayServicesEnabled() || !hasPlayServicesPackage())
            return;

        // Skip the prompt when it has been turned off in the preferences
        if (OneSignalPrefs.a(OneSignalPrefs.a, "GT_DO_NOT_SHOW_MISSING_GPS", false))
            return;

        OSUtils.a(new PlayServicesPromptTask());
    }

    public static void resolvePlayServices(Activity activity) {
        launchErrorResolution(activity);
    }

    public static boolean hasPlayServicesPackage() {
        boolean hasPlayServicesPackage = false;

        try {
            PackageManager packageManager = OneSignal.e.getPackageManager();
            // Any failure here, such as the package being absent, is swallowed and reports false.
            String name = (String) packageManager.getPackageInfo("com.google.android.gms", 128).applicationInfo.loadLabel(packageManager);
            // A null label, or the label Market, counts as not having the package.
            if (name != null && !name.equals("Market")) {
                hasPlayServicesPackage = true;
            }
        } catch (Throwable ignore) {
        }

        return hasPlayServicesPackage;
    }

    public static boolean isPlayServicesEnabled() {
        try {
            PackageManager pm = OneSignal.e.getPackageManager();
            PackageInfo gmsPackageInfo = pm.getPackageInfo("com.google.android.gms", 128);
            ApplicationInfo gmsAppInfo = gmsPackageInfo.applicationInfo;
            // Only NameNotFoundException is caught, so other exceptions reach the caller.
            return gmsAppInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            //App not even installed
            return false;
        }
    }

    public static void launchErrorResolution(Activity activity) {
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            // The status code from isGooglePlayServicesAvailable selects which resolution intent
            // is requested and sent.
            PendingIntent p = googleAPI.getErrorResolutionPendingIntent(activity, googleAPI.isGooglePlayServicesAvailable(OneSignal.e), 9000);
            p.send();
        } catch (PendingIntent.CanceledException canceledException) {
        } catch (Throwable t) {
            // A canceled intent is ignored, and any other throwable is printed instead of thrown.
            t.printStackTrace();
        }
    }
}
