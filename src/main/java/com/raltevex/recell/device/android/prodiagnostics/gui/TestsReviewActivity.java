package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestRunController;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.TestsReviewActivityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Review step of a test suite, shown by the run controller at the end of a failed suite that
 * enables it, and again after each retried test. It lists the latest result of every test of the
 * suite; tapping a row retries that test (TestReviewClickListener), Done ends the suite.
 */
public class TestsReviewActivity extends BasicActivity {

    public ListView listView;
    public Button doneButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tests_review);

        listView = (ListView) findViewById(R.id.testsReviewListView);
        doneButton = (Button) findViewById(R.id.testsReviewDoneButton);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endReview();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on each resume because retrying a test from a row replaces its
        // latest result. Coming back to this screen then shows the result of the retry.
        listView.setAdapter(new TestsReviewActivityAdapter(this, R.layout.item_test_results, getReviewedResults()));
    }

    /**
     * Latest result of each test of the current container, in the order the suite runs them;
     * tests without a result are left out.
     */
    public final List<TestResult> getReviewedResults() {
        TestRunController testRunController = ProDiagnostics.getInstance().getTestRunController();
        List<TestResult> results = new ArrayList<>();
        TestContainer testContainer = testRunController.getTestContainer();

        // With no container, the list is empty instead of failing.
        if (testContainer != null) {
            for (Test test : testContainer.getTests()) {
                // Results are looked up by class name. A test listed twice in the container
                // therefore shows its latest result twice.
                TestResult result = testRunController.getTestResultContainer().getLatestTestResult(test.getClassName());
                if (result != null) {
                    results.add(result);
                }
            }
        }

        return results;
    }

    /**
     * Leaves the review: the run controller shows the results screen.
     */
    public final void endReview() {
        // The suite is ended before this screen closes. The results screen comes from the
        // controller, not from here.
        ProDiagnostics.getInstance().getTestRunController().endTestSuite();
        finish();
    }
}
