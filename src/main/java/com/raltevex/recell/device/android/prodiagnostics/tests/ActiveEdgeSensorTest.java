/*
 * Runs a background check of a squeeze sensor by pairing key events with polled usage statistics.
 * The first run state schedules update, which re-queues itself every 250 ms while the recent-app
 * list is non-empty. Each poll feeds that list into advanceState, a small state machine: the own
 * app must come to the top first, then one of four fixed packages. onKeyPress separately records
 * whether a squeeze key arrived after the last home, app-switch or power press. When the machine
 * reaches a target package while a squeeze was seen, the system result becomes PASS and
 * buildResults shows the passed text.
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
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;

import java.util.List;

/**
 * The squeeze key code drives both getKeyCode and the squeeze case in onKeyPress, while the
 * recent-app list drives the state machine.
 */
public class ActiveEdgeSensorTest extends ButtonTest {


    /**
     * Key code for a squeeze, matched by value in onKeyPress and returned by getKeyCode.
     */
    public static final int KEYCODE_KEY_ACTIVE_EDGE_SENSOR_SQUEEZE = 1083;


    /**
     * Written only by onKeyPress and read by advanceState, so the pass condition depends on key
     * events between polls.
     */
    public boolean squeezeSeen = false;

    /**
     * Starts as the squeeze code so the very first squeeze counts. After any squeeze it is "", and
     * after a home, app-switch or power press it holds that key's code.
     */
    public String lastKeyCodeMarker = String.valueOf(KEYCODE_KEY_ACTIVE_EDGE_SENSOR_SQUEEZE);

    /**
     * Changed only by advanceState, by at most one step per poll, and reset to INITIAL after a
     * pass or when an unrelated app comes to the top.
     */
    public EdgeState state = EdgeState.INITIAL;

    /**
     * INITIAL waits for the own app; PRO_D_OPENED waits for one of four packages; the four
     * remaining values each mean that package followed the own app.
     */
    enum EdgeState {
        INITIAL,
        PRO_D_OPENED,
        SETTINGS_ENTERED_DIRECTLY,
        ASSISTANT_OPENED_DIRECTLY,
        PARTNER_SETUP_OPENED_DIRECTLY,
        CALENDAR_OPENED_DIRECTLY;
    }

    /**
     * Built in init because it needs the test context; update dereferences it, so init must run
     * before the first poll.
     */
    public RecentAppsAccessor recentApps;

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor =
                DeviceDescriptorManager.getInstance()
                        .getDeviceDescriptor();

        setName(R.string.active_edge_sensor_test_label);
        setDescription(R.string.active_edge_sensor_test_description);

        setIconImage(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_active_edge.png"));

        setThumbnail(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_active_edge.png"));

        setDetailsImage("images/test_panels/active_edge_test.png");

        // This need the test context so create it here:
        recentApps = new RecentAppsAccessor(getContext());
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.ACTIVE_EDGE_SENSOR;
    }

    @Override
    public boolean doesRunInBackground() {
        // no user interaction with the test screen: key events are watched and recent apps polled
        return true;
    }

    @Override
    public int getKeyCode() {
        return KEYCODE_KEY_ACTIVE_EDGE_SENSOR_SQUEEZE;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public List<RootPermission> getRootPermissions() {
        List<RootPermission> permissions = super.getRootPermissions();
        // Adds to the list returned by the superclass and returns that same list, so any entries
        // the parent adds are kept.
        permissions.add(RootPermission.USAGE_ACCESS);
        return permissions;
    }

    /**
     * Example: squeeze, then Home, then squeeze, then squeeze. The first squeeze counts because
     * the marker starts as the squeeze code. Home clears squeezeSeen and stores its own code, so
     * the next squeeze matches neither branch and only clears the marker. The third squeeze then
     * finds "" and sets squeezeSeen again.
     */
    @Override
    public boolean onKeyPress(int keyCode) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_APP_SWITCH:
            case KeyEvent.KEYCODE_POWER:

                // A navigation or power key cancels any earlier squeeze, so only a squeeze after
                // it can satisfy advanceState.
                squeezeSeen = false;

                //in case ACTIVE_EDGE_KEYCODE sent later
                lastKeyCodeMarker = String.valueOf(keyCode);

                break;
            case KEYCODE_KEY_ACTIVE_EDGE_SENSOR_SQUEEZE:
                // Both branches only set squeezeSeen. A squeeze counts when the marker is "" or
                // still the squeeze code; a stored navigation code blocks exactly one squeeze.
                if (!squeezeSeen
                        &&
                        lastKeyCodeMarker.equals("")
                ) {
                    squeezeSeen = true;
                } else if (!squeezeSeen
                        &&
                        lastKeyCodeMarker.equals(String.valueOf(KEYCODE_KEY_ACTIVE_EDGE_SENSOR_SQUEEZE))
                ) {
                    squeezeSeen = true;
                }
                // Clearing the marker here lets the next squeeze count even right after one that
                // was blocked.
                lastKeyCodeMarker = "";
                break;
        }


        // Returns false for every key, including the squeeze.
        return false;


    }

    @Override
    public TestState getPreconditionState() {
        // nothing
        return null;
    }

    @Override
    public TestState getFirstRunState() {
        // The run begins in update, through the state named UPDATE.
        return new TestState(this, "UPDATE", "update");
    }

    /**
     * On API 22 and above it reads the recent apps, checks them, and while the list has entries
     * rebuilds the results and re-queues itself after 250 ms. Returning null ends the polling when
     * the list is null or empty, or on older APIs.
     */
    public TestState update() {

        // Look for ProDiagnostics launched
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            // Check for recent app
            List<UsageStats> recentApps = this.recentApps.getAppList();
            // Runs before the emptiness check, so a null or empty list still sets the
            // missing-permission results.
            checkUsageStats(recentApps);

            // An empty list is handled as a missing permission and also stops polling, so the test
            // does not retry after that.
            if (recentApps != null && recentApps.isEmpty() == false) {
                buildResults();
                // keep polling
                return new TimerTestState(this, "UPDATE", "update", 250);
            }
        } else {
            // Below API 22 nothing is polled; only this error is logged.
            logger.log(Logger.Level.ERROR, "ActiveEdge test run on Android device below API 22");
        }

        return null;
    }


    /**
     * A null or empty list is reported as a missing usage-access permission. Otherwise the list is
     * passed to advanceState, and a true return sets PASS.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public final void checkUsageStats(List<UsageStats> recentApps) {
        if (recentApps == null || recentApps.isEmpty()) {
            logger.log(Logger.Level.ERROR, "We don't have Usage Stats permission. This should be given automatically if installed from DSE.");
            logger.log(Logger.Level.ERROR, "Alternatively Usage Stats permissions can be added manually in device settings.");
            setMissingPermissionResults();

        } else {
            // Check the most recent app
            if (advanceState(recentApps)) {
                // We saw the Squeeze key and an app opened directly
                setSystemResult(TestResult.TestExecutionResult.PASS);
            }
        }
    }

    /**
     * Reads element 0 as the top app, so the list must be non-empty; checkUsageStats ensures this
     * before calling. Each call makes at most one transition.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public final boolean advanceState(@NonNull List<UsageStats> recentApps) {

        // The package name of the running app is the entry point that must appear before any
        // target package.
        String proDiagnosticsAppPackageName = getContext().getApplicationContext().getPackageName();
        String topApp = recentApps.get(0).getPackageName();

        // Check for Pro:D entry point first
        if (state == EdgeState.INITIAL && topApp.equals(proDiagnosticsAppPackageName)) {
            // The own app on top while INITIAL starts the sequence. While PRO_D_OPENED it keeps
            // that state, because no branch matches it.
            state = EdgeState.PRO_D_OPENED;
        }
        // Then check for individual apps ...
        else if (state == EdgeState.PRO_D_OPENED && topApp.equals("com.android.settings")) {
            state = EdgeState.SETTINGS_ENTERED_DIRECTLY;
        } else if (state == EdgeState.PRO_D_OPENED && topApp.equals("com.google.android.googlequicksearchbox")) {
            state = EdgeState.ASSISTANT_OPENED_DIRECTLY;
        } else if (state == EdgeState.PRO_D_OPENED && topApp.equals("com.google.android.partnersetup")) {
            state = EdgeState.PARTNER_SETUP_OPENED_DIRECTLY;
        } else if (state == EdgeState.PRO_D_OPENED && topApp.equals("com.android.providers.calendar")) {
            state = EdgeState.CALENDAR_OPENED_DIRECTLY;
        }
        // Make sure Pro:D is only launched directly
        else if (state == EdgeState.PRO_D_OPENED && topApp.equals(proDiagnosticsAppPackageName) == false) {
            // Something else was launched, start over...
            state = EdgeState.INITIAL;
        }
        // Good if one of these apps was opened directly, and the squeeze was seen
        else if ((state == EdgeState.SETTINGS_ENTERED_DIRECTLY
                || state == EdgeState.ASSISTANT_OPENED_DIRECTLY
                || state == EdgeState.PARTNER_SETUP_OPENED_DIRECTLY
                || state == EdgeState.CALENDAR_OPENED_DIRECTLY
        ) &&
                squeezeSeen) {
            // Resetting to INITIAL means another pass needs the whole sequence again, starting
            // with the own app.
            state = EdgeState.INITIAL;
            // True only from one of the four target states with squeezeSeen set.
            return true;
        }
        // For example, in SETTINGS_ENTERED_DIRECTLY without a squeeze it returns false and stays
        // there, so a later squeeze can still pass on a following poll.
        return false;
    }

    @Override
    public void teardown() {
        // nothing to teardown
    }

    /**
     * Populate the test results
     */
    public final void buildResults() {
        StringBuilder results = new StringBuilder();

        // Called on every poll, so the text moves from waiting to passed on the first poll after
        // setSystemResult(PASS).
        if (getSystemResult() == TestResult.TestExecutionResult.PASS) {
            results.append(getContext().getString(R.string.active_edge_sensor_test_passed));
            results.append(" - ");
            results.append(getContext().getString(R.string.pass_html));
        } else {
            results.append(getContext().getString(R.string.active_edge_sensor_test_waiting));
        }

        setResults(results.toString());
    }

    /**
     * Replaces the results with the missing-permission text followed by the usage-access name,
     * with no separator.
     */
    public final void setMissingPermissionResults() {

        StringBuilder results = new StringBuilder();

        results.append(getContext().getString(R.string.missing_required_root_permission));
        results.append(getContext().getString(R.string.root_permission_usage_access));

        setResults(results.toString());

    }


}
