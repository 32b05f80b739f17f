/*
 * Shows the outcome of the latest test run: the icon and name of the current test suite, and how
 * many of the run's tests passed, failed or were skipped. Everything is read once in onCreate from
 * the test run controller of the ProDiagnostics singleton. The options menu's continue item then
 * leads back to the tab activity.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.bbre;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;

import java.util.List;

/**
 * Activity showing the current test suite and the number of passed, failed and skipped tests.
 */

public class BBRETestResultsActivity extends BasicActivity {

    /**
     * The TextView used for showing the number of passed tests.
     */
    public TextView passedText;

    /**
     * The TextView used for showing the number of failed tests.
     */
    public TextView failedText;

    /**
     * The TextView used for showing the number of skipped tests.
     */
    public TextView skippedText;

    /**
     * The icon of the current test suite.
     */
    public ImageView iconView;

    /**
     * The title of the current test suite.
     */
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbretest_results);

        iconView = (ImageView) findViewById(R.id.test_suite_icon);
        titleText = (TextView) findViewById(R.id.test_suite_text);
        passedText = (TextView) findViewById(R.id.results_passed_text);
        failedText = (TextView) findViewById(R.id.results_failed_text);
        skippedText = (TextView) findViewById(R.id.results_skipped_text);

        // Without a current suite, the icon and title keep whatever the layout gives them, and
        // only the counts are filled in.
        TestSuite testSuite = ProDiagnostics.getInstance().getTestRunController().getCurrentTestSuite();
        if (testSuite != null) {
            // The suite's icon path is turned into a drawable by the device descriptor, not taken
            // from app resources.
            Drawable image = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getFileDrawable(testSuite.getIconPath());
            iconView.setImageDrawable(image);
            titleText.setText(testSuite.getName());
        }

        TestResultContainer testResultContainer = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();

        TestContainer testContainer = ProDiagnostics.getInstance().getTestRunController().getTestContainer();
        int passed = 0;
        int failed = 0;
        int skipped = 0;
        // Tests are walked by index over the run's test container, and their results are looked up
        // by class name. A test with no recorded results adds to none of the three counts, and two
        // tests with the same class name share one result list.
        for (int i = 0; i < testContainer.size(); i++) {

            List<TestResult> results = testResultContainer.getTestResults().get(testContainer.getTest(i).getClassName());
            if (results != null) {
                // only the latest result of each test counts
                TestResult res = results.get(results.size() - 1);
                // Example: results PASS, FAIL, PASS for one test count it once, as passed. A
                // latest result other than these three values counts nowhere.
                switch (res.getUserExecutionResult()) {
                    case PASS:
                        passed++;
                        break;
                    case FAIL:
                        failed++;
                        break;
                    case SKIPPED:
                        skipped++;
                        break;
                }
            }
        }
        // Each count is put into its localized format string, which must take one integer
        // argument.
        passedText.setText(String.format(getString(R.string.results_passed_tests), passed));
        failedText.setText(String.format(getString(R.string.results_failed_tests), failed));
        skippedText.setText(String.format(getString(R.string.results_skipped_tests), skipped));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bbretestresults, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_continue) {
            // If BBRETabActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes every
            // activity above it, this one included, before the intent reaches it. The extra
            // "extraTab" carries the value 2.
            Intent intent = new Intent(BBRETestResultsActivity.this, BBRETabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extraTab", 2);
            startActivity(intent);
            return true;
        }

        // Any other item falls through to the base activity's default handling.
        return super.onOptionsItemSelected(item);
    }
}
