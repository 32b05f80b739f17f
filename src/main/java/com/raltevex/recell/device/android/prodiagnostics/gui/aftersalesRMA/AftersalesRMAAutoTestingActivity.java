/*
 * Runs the suite's automatic tests and shows each test's latest result in a list, one row per
 * test. In onCreate the activity registers itself as a TestStateObserver on every automatic test
 * flagged to run without UI, and it unregisters in onDestroy. System-result callbacks reach it
 * through updateSystemResults and are posted to the UI thread. onResume checks the runtime
 * permissions the tests declare: if none are missing it starts the run, otherwise it requests them
 * with request code 1, and onRequestPermissionsResult starts the run once all are granted. The
 * running flag stops startTests and repeatTests from launching a second run, and
 * checkAllTestsComplete decides when the continue button appears.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestStateObserver;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ContinueClickListener;
import unnamed.AutoTestingClickListener;
import unnamed.SkipClickListener;
import unnamed.DelayedTestRunnable;
import unnamed.SetupCompleteRunnable;
import unnamed.UpdateResultsRunnable;

/**
 * Activity to perform automated tests
 * Shows the progress, updating and allowing to repeat them
 * Also allows to skip tests
 */

public class AftersalesRMAAutoTestingActivity extends BasicAftersalesActivity implements TestStateObserver {

    /**
     * Both stay null if the first suite cannot supply them; onResume and onDestroy check
     * autoTestContainer for null, while repeatTests, checkAllTestsComplete and
     * getMissingPermissions need it set before they are called.
     */
    public TestContainer autoTestContainer, manualTestContainer;
    public AutoTestResultsAdapter resultsAdapter;

    public RecyclerView recyclerView;

    public RelativeLayout continueButton, skipButton, repeatButton;

    /**
     * True once no permission is missing or every requested one was granted; while false,
     * onOptionsItemSelected consumes every menu selection without acting on it.
     */
    public boolean permissionsGranted;
    /**
     * True from startTests until checkAllTestsComplete finds every automatic test finished;
     * onResume also resets it to false.
     */
    public boolean running;


    /**
     * Method to detect if the back button has been pressed in the device
     * stops the tests and goes back
     */
    @Override
    public void onBackPressed() {
        // Halts the controller's current run before the activity is popped.
        ProDiagnostics.getInstance().getTestRunController().stopTest();
        super.onBackPressed();
    }

    /**
     * Method executed to create the activity
     * initializes UI and gets the test containers from the configuration
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersales_rma_auto_testing);

        continueButton = (RelativeLayout) findViewById(R.id.continueButton);
        // Hidden until onResume or refreshUi finds every automatic test finished.
        continueButton.setVisibility(View.INVISIBLE);

        repeatButton = (RelativeLayout) findViewById(R.id.repeatButton);

        skipButton = (RelativeLayout) findViewById(R.id.skipButton);
        // Disabled at start; refreshUi disables it again once all tests are complete.
        skipButton.setEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Layout Manager to handle each row, using the single line card layout
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A SimpleOnItemTouchListener's default methods intercept no touch events, so rows keep
        // their normal touch handling.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener());

        autoTestContainer = null;
        manualTestContainer = null;

        // get Automated and manual containers
        TestSuite testSuite = TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuites().get(0);
        try {
            autoTestContainer = testSuite.getAutoTestContainer();
            // register this to get notifications of all tests marked as noUI (the ones on the list)
            for (Test aTest: autoTestContainer.getTests()) {
                if (aTest.isRunNoUI()) {
                    aTest.addTestStateObserver(this);
                }
            }

            manualTestContainer = testSuite.getManualTestContainer();
        } catch (Exception e) {
            logger.log(Logger.Level.ERROR, e);
        }

        // Set up the adapter to display the results of the tests
        if (autoTestContainer!=null) {
            // The adapter reads results live from the run controller at bind time, so
            // notifyDataSetChanged alone is enough to refresh the rows.
            resultsAdapter = new AutoTestResultsAdapter(autoTestContainer);

            recyclerView.setAdapter(resultsAdapter);
        } else {
            logger.log(Logger.Level.ERROR,"Error creating test autoTestContainer, check configuration files");
        }

        continueButton.setOnClickListener(new ContinueClickListener(this));

        repeatButton.setOnClickListener(new AutoTestingClickListener(this));

        skipButton.setOnClickListener(new SkipClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // We add the repeat button to the menu
        menu.add(0,Menu.FIRST,0, R.string.test_settings_repeat);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registrations made in onCreate, under the same run-without-UI
        // condition.
        if (autoTestContainer!=null) {
            for (Test aTest: autoTestContainer.getTests()) {
                if (aTest!=null) {
                    if (aTest.isRunNoUI()) {
                        aTest.removeTestStateObserver(this);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Until permissions are granted, returning true marks every item as handled, so neither
        // repeat nor home does anything.
        if (permissionsGranted) {
            int id = item.getItemId();

            // Respond to the fact that it's either the repeat or back home action
            if (id == Menu.FIRST) { // repeat button
                repeatTests();
                return true;
            } else if (id == R.id.aftersalesModeSettingsHome) { // back home option
                // Stops the current run before the superclass handles the home item.
                ProDiagnostics.getInstance().getTestRunController().stopTest();
                return super.onOptionsItemSelected(item);
            } else {
                return super.onOptionsItemSelected(item);
            }
        } else {
            return true;
        }
    }

    /**
     * Method called with the result of the permission request
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request made from onResume (code 1) is handled; an empty grantResults array, as
        // delivered when the request is interrupted, is ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            boolean allPermissionsGranted = true;
            for (int i = 0; i<grantResults.length; i++) {
                // AND-accumulation: a single denial makes the result false, e.g. [GRANTED, DENIED]
                // gives false, so nothing starts and permissionsGranted keeps the false value set
                // in onResume.
                allPermissionsGranted = allPermissionsGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (allPermissionsGranted) {
                permissionsGranted = true;
                // A run starts only if some automatic test still lacks a finished result.
                if (!checkAllTestsComplete()) {
                    startTests();
                }
            }
        }
    }

    /**
     * Requests the missing permissions or starts the tests
     */
    @Override
    public void onResume() {
        super.onResume();

        // Cleared on every resume so that the startTests call below is not skipped.
        running=false;

        // Request missing permissions, or start the tests if none are missing
        if (autoTestContainer!=null) {
            List<String> missingTestPermissions = getMissingPermissions(autoTestContainer);

            // When nothing is missing and all tests already finished, no run starts and the
            // continue button is shown straight away.
            if (missingTestPermissions.isEmpty()) {
                permissionsGranted = true;
                if (!checkAllTestsComplete()) {
                    startTests();
                } else {
                    continueButton.setVisibility(View.VISIBLE);
                }
            } else {
                permissionsGranted = false;
                List<String> needPermissions = getMissingPermissions(autoTestContainer);
                if (needPermissions != null && !needPermissions.isEmpty()) {
                    String permissions[] = new String[needPermissions.size()];
                    // toArray fills the presized array and returns it.
                    permissions=needPermissions.toArray(permissions);
                    // Request code 1 matches the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this,permissions,1);
                }
            }
        } else {
            logger.log(Logger.Level.ERROR,"Error creating test autoTestContainer, check configuration files");
        }
    }

    @Override
    public void onSetupComplete() {
        // The callback may arrive off the UI thread, so the work is posted as a runnable that
        // receives this activity.
        runOnUiThread(new SetupCompleteRunnable(this));

    }

    /**
     * Method called by a test to report its system results
     * the update is handled on the UI thread
     * @param test
     */
    @Override
    public void updateSystemResults(final Test test) {

        runOnUiThread(new UpdateResultsRunnable(this,test));

    }

    /**
     * This and the other observer callbacks below have no effect here; the list only reacts to
     * system results and setup completion.
     */
    @Override
    public void updateExtraInstruction(Test test) {

    }

    @Override
    public void updateName(Test test) {

    }

    @Override
    public void updateDescription(Test test) {

    }

    @Override
    public void updateResults(Test test) {

    }

    @Override
    public void updateDetailsImage(Test test) {

    }

    @Override
    public void updateControlsState(Test test, boolean enabled) {

    }

    @Override
    public void updateThumbnail(Test test) {

    }

    @Override
    public void updateIcon(Test test) {

    }

    /**
     * Ignored while a run is in progress. Otherwise it stops the controller, drops the stored
     * results of the automatic tests and starts a fresh run if any test now lacks a finished
     * result.
     */
    public final void repeatTests() {
        if (!running) {
            ProDiagnostics.getInstance().getTestRunController().stopTest();

            // Remove all test results from the automatic ones
            TestResultContainer results = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();
            for (Test aTest: autoTestContainer.getTests()) {
                // Results are keyed by test class name, the same key that checkAllTestsComplete
                // and the adapter look up.
                results.getTestResults().remove(aTest.getClassName());
            }

            if (!checkAllTestsComplete()) {
                startTests();
            }
        }
    }

    /**
     * Returns false at the first test with no result or with a user result other than AUTO_NEXT or
     * SKIPPED. For example, results AUTO_NEXT, SKIPPED and none give false at the third test. An
     * empty container gives true at once.
     */
    public final boolean checkAllTestsComplete() {

        // Check the results status, it reports the results of the last execution
        TestResultContainer results = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();
        for (Test aTest: autoTestContainer.getTests()) {
            TestResult testResult = results.getLatestTestResult(aTest.getClassName());
            if (testResult==null) {
                return false;
            } else {
                // A test is finished only when auto next or skipped
                if (testResult.getUserExecutionResult() != TestResult.TestExecutionResult.AUTO_NEXT
                        && testResult.getUserExecutionResult() != TestResult.TestExecutionResult.SKIPPED) {
                    return false;
                }
            }
        }

        // Clearing running as a side effect lets the next startTests or repeatTests call go ahead
        // after a finished run.
        running = false;
        return true;
    }

    /**
     * This method is called to update the UI
     */
    public final void refreshUi() {
        // refresh the view
        resultsAdapter.notifyDataSetChanged();

        // if all tests complete we show the continue button
        if (checkAllTestsComplete()) {
            // Reached when checkAllTestsComplete is true, which has also just cleared running.
            continueButton.setVisibility(View.VISIBLE);
            skipButton.setEnabled(false);
        }
    }

    /**
     * Collects each permission not yet granted across all tests, without duplicates and in order
     * of first appearance; two tests that both need the same permission yield one entry. An empty
     * list means there is nothing to request.
     */
    public final List<String> getMissingPermissions(TestContainer testContainer) {
        List<String> permissions = new ArrayList<>();

        for (Test aTest: testContainer.getTests()) {
            List<String> testPermissions = aTest.getPermissions();
            // A test with no permissions must return an empty list, not null.
            for (String aPermission: testPermissions) {
                if (ContextCompat.checkSelfPermission(this,aPermission)!= PackageManager.PERMISSION_GRANTED && !permissions.contains(aPermission)) {
                    permissions.add(aPermission);
                }
            }
        }

        return permissions;
    }

    /**
     * Inner class that creates the viewholder for each item in the recyclerview
     */
    public class AutoTestResultsAdapter extends RecyclerView.Adapter<AutoTestResultsAdapter.ViewHolder> {

        // We need the container to be able to obtain a reference to each particular Test
        public TestContainer testContainer;

        /**
         * Row count and row order follow the container's size() and getTest(position).
         */
        public AutoTestResultsAdapter(TestContainer aTestContainer) {
            testContainer = aTestContainer;
        }

        @NonNull
        @Override
        public AutoTestResultsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_single_line, parent, false);
            AutoTestResultsAdapter.ViewHolder vh = new AutoTestResultsAdapter.ViewHolder(itemView);

            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull AutoTestResultsAdapter.ViewHolder holder, int position) {
            Test test = testContainer.getTest(position);

            holder.icon.setImageDrawable(test.getIconImage());

            holder.testName.setText(test.getName());

            // Looked up on every bind, so a rebind shows the newest result for that test.
            TestResult testResult = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().getLatestTestResult(test.getClassName());

            if (testResult==null) {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAAutoTestingActivity.this, R.drawable.result_incomplete));
            } else {
                // PASS shows the pass icon and FAIL the fail icon. INCOMPLETE shows the skip icon
                // if the user skipped the test, otherwise the spinner with the icon hidden. Any
                // other value shows the incomplete icon.
                switch (testResult.getSystemExecutionResult()) {
                    case PASS:
                        holder.result.setVisibility(View.VISIBLE);
                        holder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAAutoTestingActivity.this, R.drawable.result_pass));
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    case FAIL:
                        holder.result.setVisibility(View.VISIBLE);
                        holder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAAutoTestingActivity.this, R.drawable.result_fail));
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    case INCOMPLETE:
                        if (testResult.getUserExecutionResult()== TestResult.TestExecutionResult.SKIPPED) {
                            holder.result.setVisibility(View.VISIBLE);
                            holder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAAutoTestingActivity.this, R.drawable.result_skip));
                            holder.progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            holder.result.setVisibility(View.INVISIBLE);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        holder.result.setVisibility(View.VISIBLE);
                        holder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAAutoTestingActivity.this, R.drawable.result_incomplete));
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Same count that getTest(position) is indexed against in onBindViewHolder.
            return testContainer.size();
        }

        /**
         * Internal viewholder class
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView testName;
            public ImageView result;
            public ProgressBar progressBar;

            
            /**
             * The ids come from the card_single_line layout inflated in onCreateViewHolder.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                icon = (ImageView) itemView.findViewById(R.id.iconImageView);
                testName = (TextView) itemView.findViewById(R.id.textView);
                result = (ImageView) itemView.findViewById(R.id.resultImageView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }
    }

    /**
     * runs the automated tests
     */
    public final void startTests() {
        // First stop tests if something is running
        if (!running) {
            // Stops whatever the controller is running before handing it the automatic container.
            ProDiagnostics.getInstance().getTestRunController().stopTest();
            ProDiagnostics.getInstance().getTestRunController().runTests(autoTestContainer);
            // Set after runTests is called; the continue button stays hidden until refreshUi or
            // onResume find every test finished again.
            running = true;
            continueButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void scheduleTest(final Test schedTest) {

        // Each call creates its own single-thread scheduled executor, so DelayedTestRunnable,
        // given this activity and the test, runs on that worker thread 5 seconds later, not on the
        // UI thread.
        ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
        worker.schedule(new DelayedTestRunnable(this,schedTest), 5, TimeUnit.SECONDS);

    }
}
