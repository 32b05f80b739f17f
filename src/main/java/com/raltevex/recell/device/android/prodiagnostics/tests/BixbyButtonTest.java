/*
 * Passes when presses of the Bixby key are inferred from app usage statistics rather than from key
 * events. Every 250 ms, updateKeyPress runs the shared ButtonTest status update, then on API 22
 * and above reads the recent app list through RecentAppsAccessor and hands it to
 * processUsageStats. That method keeps in ourAppOnTop whether this app was the first entry on the
 * previous poll. When a poll with another app first is followed by one with this app first and a
 * Bixby package second, it feeds one KEYCODE_KEY_BIXBY press to onKeyPress. An empty list is
 * reported as missing usage access, and updateKeyPress then returns null instead of scheduling
 * another poll.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.app.usage.UsageStats;
import android.os.Build;
import android.view.KeyEvent;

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

import java.util.Arrays;
import java.util.List;

public class BixbyButtonTest extends ButtonTest {

    /**
     * Starts true so the first poll can never count a press; it only turns false after a poll
     * finds another app as the first entry.
     */
    public boolean ourAppOnTop = true;
    public RecentAppsAccessor recentAppsAccessor;
    /**
     * Returned by getKeyCode and passed to onKeyPress when a press is inferred, so ButtonTest
     * counts it exactly like a real key of that code.
     */
    public static final int KEYCODE_KEY_BIXBY = 1082;

    /**
     * Matched with contains rather than equals, so a package name that merely includes one of
     * these strings also counts.
     */
    public static final List<String> bixbyPackageNames = Arrays.asList(
            "com.samsung.android.app.spage",
            "com.samsung.android.bixby.agent"
    );

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public final void processUsageStats(List<UsageStats> recentUsageStatsList) {
        if (recentUsageStatsList == null || recentUsageStatsList.isEmpty()) {
            logger.log(Logger.Level.ERROR, "We don't have Usage Stats permission. This should be given automatically if installed from DSE.");
            logger.log(Logger.Level.ERROR, "Alternatively Usage Stats permissions can be added manually in device settings.");
            showMissingPermissionResult();
        } else {
            // Trace: poll N finds "com.samsung.android.bixby.agent" first, which sets ourAppOnTop
            // to false; poll N+1 finds this app first and that package second, so one press is
            // counted. Setting ourAppOnTop back to true keeps the same list, seen again on later
            // polls, from being counted twice.
            if (!ourAppOnTop && wasBixbyPressed(recentUsageStatsList)) {
                ourAppOnTop = true;
                onKeyPress(KEYCODE_KEY_BIXBY);
            } else {
                // Every other poll only records whether this app is the first entry, which arms
                // detection for the next poll when it is not.
                ourAppOnTop = recentUsageStatsList.get(0).getPackageName().equals(getContext().getApplicationContext().getPackageName());
            }
        }
    }

    public final void showMissingPermissionResult() {
        final String missingRequiredRootPermission = getContext().getString(R.string.missing_required_root_permission);
        final String permissionDescription = getContext().getString(R.string.root_permission_usage_access);
        final String resultMessage = missingRequiredRootPermission + permissionDescription;
        setResults(resultMessage);
    }

    /**
     * Needs at least two entries, with this app's package first and a Bixby package second; with
     * only one entry it logs that name and returns false. The caller has already rejected an empty
     * list.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public final boolean wasBixbyPressed(@NonNull List<UsageStats> recentUsageStatsList) {
        logger.log(Logger.Level.INFO, "First Package Name:" + recentUsageStatsList.get(0).getPackageName());
        if (recentUsageStatsList.size() < 2) {
            return false;
        }
        logger.log(Logger.Level.INFO, "Second Package Name:" + recentUsageStatsList.get(1).getPackageName());

        final String packageName = getContext().getApplicationContext().getPackageName();
        if (!recentUsageStatsList.get(0).getPackageName().equals(packageName)) {
            return false;
        }

        return isSecondBixbyApp(recentUsageStatsList);
    }

    /**
     * Only index 1 is inspected, so callers must have checked that the list holds at least two
     * entries.
     */
    public final boolean isSecondBixbyApp(@NonNull List<UsageStats> recentUsageStatsList) {
        for (String bixbyPackageName : bixbyPackageNames) {
            if (recentUsageStatsList.get(1).getPackageName().contains(bixbyPackageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.bixby_button_test_key_count);
    }

    @Override
    public List<RootPermission> getRootPermissions() {
        // Appends to the list returned by the parent instead of building a new one, adding usage
        // access to whatever ButtonTest's parent already requires.
        List<RootPermission> permissions = super.getRootPermissions();
        permissions.add(RootPermission.USAGE_ACCESS);

        return permissions;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BIXBY_BUTTON;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor dd = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.bixby_button_test_label);
        setDescription(R.string.bixby_button_test_press_key);
        setIconImage(dd.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setThumbnail(dd.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setDetailsImage("images/test_panels/bixby_button_test.png");

        recentAppsAccessor = new RecentAppsAccessor(getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode) {

        // Volume keys are reported as handled here instead of reaching ButtonTest.onKeyDown, which
        // would return false for them because they differ from getKeyCode.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
        }

        return super.onKeyDown(keyCode);
    }

    @Override
    public TestState updateKeyPress() {
        // The parent call rebuilds the status text and sets PASS or FAIL first, so a press
        // injected by processUsageStats below only appears in the results on the following poll.
        super.updateKeyPress();
        final List<UsageStats> recentUsageStatsList;

        // Below API 22 no usage stats are read and the list stays null; because the check further
        // down is gated on the same API level, polling then continues every 250 ms without a press
        // ever being inferred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            recentUsageStatsList = recentAppsAccessor.getAppList();
            processUsageStats(recentUsageStatsList);
        } else {
            logger.log(Logger.Level.ERROR, "Bibxy test run on Android device below API 22");
            recentUsageStatsList = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // With no usage data the result already holds the missing-permission message, so no
            // further poll is scheduled.
            if (recentUsageStatsList == null || recentUsageStatsList.isEmpty()) {
                return null;
            }
        }

        // look for changes every quarter second.
        return new TimerTestState(BixbyButtonTest.this, "UPDATE_KEY_PRESS", "updateKeyPress", 250);
    }

    @Override
    public int getKeyCode() {
        return KEYCODE_KEY_BIXBY;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }
}
