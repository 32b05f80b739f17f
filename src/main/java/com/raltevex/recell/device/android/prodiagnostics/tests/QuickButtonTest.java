/*
 * Detects a quick-button press indirectly, by polling usage stats rather than receiving a key
 * event. Each poll reads the package at the front of the recent-apps list and advances a
 * three-step state machine. When this app was at the front and then Settings followed, the next
 * poll reports a synthetic press with the quick-button code through the inherited button handling.
 * init() must run first, because it creates the accessor that update() reads. On API 22 and later,
 * a null or empty stats list reports the missing usage-access permission and stops the polling
 * loop.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.app.usage.UsageStats;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.RootPermission;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;

import java.util.List;

public class QuickButtonTest extends ButtonTest {

    /**
     * Returned by getKeyCode() and passed to onKeyPress(), so the synthetic press matches the key
     * the inherited button logic expects.
     */
    public static final int KEYCODE_KEY_QUICK_BUTTON = 1090;

    public RecentAppsAccessor recentApps;
    /**
     * Carried across polls and changed only by detectSettingsReturn(), so one detection spans at
     * least three update() calls.
     */
    public QuickButtonState state = QuickButtonState.INITIAL;

    @Override
    public void init() {
        super.init();
        DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.quick_button_test_label);
        setDescription(R.string.quick_button_test_press_key);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setDetailsImage("images/test_panels/quick_button_test.png");
        // Created after super.init() so getContext() is available; update() dereferences this
        // field on every poll from API 22 on.
        recentApps = new RecentAppsAccessor(getContext());
    }

    // Returns true on the poll after Settings came to the front directly from this app
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public final boolean detectSettingsReturn(@NonNull List<UsageStats> list) {
        boolean triggerKeyPress = false;
        String thisPackageName = getContext().getApplicationContext().getPackageName();
        // Index 0 is the most recently used app, because RecentAppsAccessor sorts newest first.
        // The list must be non-empty, which handleUsageStats() checks before calling. Example:
        // polls that see this app, then com.android.settings, then any package move the state
        // INITIAL, PRO_D_OPENED, SETTINGS_ENTERED_DIRECTLY, INITIAL and return true on the third.
        String lastPackageName = list.get(0).getPackageName();
        if (state == QuickButtonState.INITIAL && lastPackageName.equals(thisPackageName)) {
            state = QuickButtonState.PRO_D_OPENED;
        } else if (state == QuickButtonState.PRO_D_OPENED && lastPackageName.equals("com.android.settings")) {
            state = QuickButtonState.SETTINGS_ENTERED_DIRECTLY;
        } else if (state == QuickButtonState.PRO_D_OPENED && !lastPackageName.equals(thisPackageName)) {
            state = QuickButtonState.INITIAL;
        } else if (state == QuickButtonState.SETTINGS_ENTERED_DIRECTLY) {
            state = QuickButtonState.INITIAL;
            triggerKeyPress = true;
        }
        return triggerKeyPress;
    }

    public final void reportMissingPermission() {
        String results = getContext().getString(R.string.missing_required_root_permission);
        results += getContext().getString(R.string.root_permission_usage_access);
        setResults(results);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public final void handleUsageStats(List<UsageStats> usageStats) {
        // A null or empty result is taken to mean usage access was not granted.
        if (usageStats == null || usageStats.isEmpty()) {
            logger.log(Logger.Level.ERROR, "We don't have Usage Stats permission. This should be given automatically if installed from DSE.");
            logger.log(Logger.Level.ERROR, "Alternatively Usage Stats permissions can be added manually in device settings.");
            reportMissingPermission();
        } else if (detectSettingsReturn(usageStats)) {
            onKeyPress(KEYCODE_KEY_QUICK_BUTTON);
        }
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.QUICK_BUTTON;
    }

    @Override
    public int getKeyCode() {
        return KEYCODE_KEY_QUICK_BUTTON;
    }

    @Override
    public List<RootPermission> getRootPermissions() {
        // Appends usage access to the base class requirements instead of replacing them.
        List<RootPermission> rootAccessList = super.getRootPermissions();
        rootAccessList.add(RootPermission.USAGE_ACCESS);

        return rootAccessList;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "UPDATE", "update");
    }

    public TestState update() {
        List<UsageStats> usageStats = null;
        // The inherited key-press handling runs on every poll, before the usage-stats check.
        super.updateKeyPress();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            usageStats = recentApps.getAppList();
            handleUsageStats(usageStats);
        } else {
            logger.log(Logger.Level.ERROR, "Quick Button test run on Android device below API 22");
        }

        // Ends the loop only on API 22 and later when no stats came back; below API 22 polling
        // continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
                (usageStats == null || usageStats.isEmpty()))
            return null;

        // Schedules update() again after a delay of 250, which keeps the state machine sampling.
        return new TimerTestState(this, "UPDATE", "update", 250);
    }

    enum QuickButtonState {
        INITIAL,
        PRO_D_OPENED,
        SETTINGS_ENTERED_DIRECTLY,
    }
}
