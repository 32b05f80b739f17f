package com.raltevex.recell.device.android.prodiagnostics.framework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.raltevex.androidprodiagnostics.R;

import java.util.List;

/**
 * Enumeration type for document the possible Root Permissions. The name is used
 * to display the permission in the UI. This list should eventually include all
 * available permissions but can not be complete due to Android limitations
 * pre-API 21.
 */
public enum RootPermission {

    /**
     * Usage access allows PD to check which application is running in the
     * foreground.
     */
    @SuppressLint("InlinedApi")
    USAGE_ACCESS(R.string.root_permission_usage_access, 21, Settings.ACTION_USAGE_ACCESS_SETTINGS);

    public Integer nameResourceId;

    public Integer minApiLevel;

    public Intent intentToSettingsPage;

    private RootPermission(Integer nameResourceId, Integer minApiLevel, Intent intentToSettingsPage) {
        this.nameResourceId = nameResourceId;
        this.minApiLevel = minApiLevel;
        this.intentToSettingsPage = intentToSettingsPage;
    }

    private RootPermission(Integer nameResourceId, Integer minApiLevel, String action) {
        this.nameResourceId = nameResourceId;
        this.minApiLevel = minApiLevel;
        // The Intent is built only when the running API level reaches minApiLevel, so
        // getIntentToSettingsPage returns null on older devices and callers must check.
        if (Build.VERSION.SDK_INT >= minApiLevel) {
            this.intentToSettingsPage = new Intent(action);
        } else {
            intentToSettingsPage = null;
        }

    }

    /**
     * UsageStatsManager needs API 21 or later; callers should check isSufficientApiLevel before
     * calling isEnabled.
     */
    @TargetApi(22)
    private boolean isUsageAccessEnabled(Context context) {
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // Usage access is inferred from data rather than asked for: the query covers just the last
        // five seconds (1000 * 5 ms), and an empty or null list is read as access not granted.
        List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 5,
                time);
        // An empty result on a device with access but no recent activity also yields false.
        return stats != null && stats.isEmpty() == false;
    }

    /**
     * Returns an Intent to the Android System Settings page to allow the user
     * to enable this permission.
     */
    public Intent getIntentToSettingsPage() {
        return intentToSettingsPage;
    }

    /**
     * The Android resource id to obtain a (user presentable) name for this
     * permission.
     */
    public Integer getNameResourceId() {
        return nameResourceId;
    }

    /**
     * Every constant is checked with the usage-access query, which fits while USAGE_ACCESS is the
     * only value.
     */
    public boolean isEnabled(Context context) {
        return isUsageAccessEnabled(context);
    }

    /**
     * Test to see if enabling this Permission is supported on the running API
     * level.
     */
    public boolean isSufficientApiLevel() {
        return Build.VERSION.SDK_INT >= minApiLevel;
    }
}
