/*
 * Hosts a test that has no UI of its own. onCreate binds the controller's current test to this
 * activity, observes it, and registers a finish broadcast receiver on the application context;
 * onDestroy undoes all three. onResume requests any missing runtime permissions with request code
 * 1 and starts the test only when none are missing; otherwise onRequestPermissionsResult starts it
 * once every permission is granted. Both start paths share the testStarted flag under the activity
 * lock, so startTest runs at most once per instance. Only system-result updates for this
 * activity's own test are acted on; every other observer callback is empty, for subclasses to
 * override.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestStateObserver;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.FinishBroadcastReceiver;
import unnamed.SystemResultsUpdateTask;

/**
 * Basic parent class for all no-UI tests.
 *
 */
public class BasicNoUITestActivity extends AppCompatActivity implements TestStateObserver {

    public Test test;
    /**
     * Taken from the launching intent's "activity_id" extra; it is 0 when that extra is absent.
     */
    public long activityId;
    public Logger logger;
    public BroadcastReceiver finishReceiver;

    /**
     * Guards startTest so it runs at most once per instance; it is read and written only inside
     * synchronized(this).
     */
    public boolean testStarted = false;

    public Test getTest() {
        return test;
    }

    public static long getActivityId(BasicNoUITestActivity activity) {
        return activity.activityId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the logger
        logger = new Logger(BasicNoUITestActivity.class);

        // Obtain the current test
        activityId = getIntent().getLongExtra("activity_id", 0);

        // onCreate needs a current test to exist, since the calls that follow would fail on null.
        test = ProDiagnostics.getInstance().getTestRunController().getCurrentTest();
        test.setContext(this);

        logger.log(Logger.Level.INFO, "Creating No-UI activity for test %1$s", test.getClassName());

        // Listen to the changes in the test
        test.addTestStateObserver(this);

        // Receive broadcasts
        finishReceiver = new FinishBroadcastReceiver(this);

        IntentFilter finishFilter = new IntentFilter("com.raltevex.recell.device.android.prodiagnostics.finish");
        // The receiver is registered on the application context, not on this activity, so
        // onDestroy must unregister it from that same context.
        ProDiagnostics.getInstance().getContext().registerReceiver(finishReceiver, finishFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This clears the context given to the test in onCreate, so the test keeps no link to a
        // destroyed activity.
        test.setContext(null);

        if (finishReceiver != null) {
            ProDiagnostics.getInstance().getContext().unregisterReceiver(finishReceiver);

        }

        if (test != null) test.removeTestStateObserver(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in onResume; results for any other code are ignored.
            case 1: {
                // An empty result array, as with a cancelled request, starts nothing.
                if (grantResults.length > 0) {

                    boolean granted = true;
                    // Every entry must be granted; a single denial leaves granted false and the
                    // test unstarted.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                        }
                    }

                    if (granted) {

                        // This shares the lock and flag with onResume, so whichever path gets
                        // there first starts the test and the other does nothing.
                        synchronized (this) {
                            if (!testStarted) {
                                testStarted = true;
                                // Run the test
                                ProDiagnostics.getInstance().getTestRunController().startTest(test);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // For each permission the test declares, only those not yet granted are collected.
        if (!test.getPermissions().isEmpty()) {

            List<String> permissionRequests = new ArrayList<>();
            for (String permission : test.getPermissions()) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionRequests.add(permission);
                }
            }

            // If anything is missing, the start is deferred to onRequestPermissionsResult. Each
            // later onResume repeats this check, so a permission that is still denied triggers a
            // fresh request instead of a start.
            if (!permissionRequests.isEmpty()) {

                String[] permissionRequestsArray = new String[permissionRequests.size()];
                // The array is pre-sized, so toArray fills it and the same instance is kept.
                permissionRequestsArray = permissionRequests.toArray(permissionRequestsArray);

                ActivityCompat.requestPermissions(this, permissionRequestsArray, 1);

                return;
            }
        }

        // Reached only when no permission is missing. The flag stops a second onResume from
        // restarting a test that has already started.
        synchronized (this) {
            if (!testStarted) {
                testStarted = true;
                // Run the test
                ProDiagnostics.getInstance().getTestRunController().startTest(test);
            }
        }

    }

    /**
     * Update the activity state with the system results from the test.
     * @param test Related test
     */
    @Override
    public void updateSystemResults(Test test) {
        // Only the test bound to this activity is handled; notifications about other tests are
        // dropped.
        if (test != getTest()) return;

        // Observers may be notified off the UI thread, so the view update is posted to it.
        runOnUiThread(new SystemResultsUpdateTask(this));
    }

    /**
     * This and the following callbacks do nothing here, as a no-UI test has no views to refresh;
     * subclasses override only what they display.
     */
    @Override
    public void updateResults(Test test) {
        // Nothing to do by default
    }

    @Override
    public void onSetupComplete() {
        // Nothing to do by default
    }

    @Override
    public void updateControlsState(Test test, boolean enabled) {
        // Nothing to do by default as there are no controls
    }

    @Override
    public void updateName(Test test) {
        // Nothing to do by default
    }

    @Override
    public void updateDescription(Test test) {
        // Nothing to do by default
    }

    @Override
    public void updateExtraInstruction(Test test) {
        // Nothing to do by default
    }

    @Override
    public void updateDetailsImage(Test test) {
        // Nothing to do by default
    }

    @Override
    public void updateIcon(Test test) {
        // Nothing to do by default
    }

    @Override
    public void updateThumbnail(Test test) {
        // Nothing to do by default
    }

}
