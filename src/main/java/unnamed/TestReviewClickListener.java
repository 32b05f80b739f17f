package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestRunController;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.TestsReviewActivityAdapter;

/**
 * Row click of the tests review list: retries the test of the row. When the retried test ends,
 * the run controller shows the review screen again, so the current one is closed.
 */
public class TestReviewClickListener implements View.OnClickListener {
    public final TestsReviewActivityAdapter adapter;
    public final int position;

    public TestReviewClickListener(TestsReviewActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TestRunController testRunController = ProDiagnostics.getInstance().getTestRunController();
        TestContainer testContainer = testRunController.getTestContainer();
        // retryTest pushes the test into the current container; without one there is nothing
        // to retry.
        if (testContainer == null) {
            return;
        }

        // The position is fixed when the row is bound; it must still index the adapter's list of
        // TestResult entries.
        TestResult testResult = (TestResult) TestsReviewActivityAdapter.getTestResults(this.adapter).get(this.position);
        // The suite's own instance keeps the suite's arguments; a new one is made otherwise.
        Test test = testContainer.getTestByClassName(testResult.getTestClassName());
        if (test == null) {
            test = TestFactory.createInstance(testResult.getTestClassName());
        }

        // The factory can also give null for an unknown class name; then the click does nothing.
        if (test != null) {
            testRunController.retryTest(test);

            // The screen is finished only after retryTest returns, and only when the adapter's
            // context is an activity.
            Context context = TestsReviewActivityAdapter.getAdapterContext(this.adapter);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
