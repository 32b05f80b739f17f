/*
 * Shows one row per test with its latest outcome and posts the run's results as XML to the
 * aftersales service under the stored session ID. The same TestResultContainer, taken from the
 * test run controller, feeds both the list and the upload. The progress and retry states are
 * mutually exclusive views of one status text; the callback and retry listener switch between them
 * through the static methods, which forward to the instance methods.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.RetryClickListener;
import unnamed.RmaSendResultsCallback;

/**
 * Shows the latest result of each test and uploads the results as XML to the aftersales service as
 * soon as it is created. The retry button calls sendResults again.
 */
public class AftersalesRMAResultsActivity extends BasicAftersalesActivity
{
    public RecyclerView resultsRecyclerView;
    public ProgressBar progressBar;
    public TextView progressText;
    public Button retryButton;
    public TestResultsAdapter adapter;
    public TestResultContainer resultContainer;
    /**
     * Written only from outside, through setSendingResults.
     */
    public boolean sendingResults;

    // Entry points for the listener and callback classes
    public static void sendResults(AftersalesRMAResultsActivity activity)
    {
        activity.sendResults();
    }

    public static void showRetry(AftersalesRMAResultsActivity activity, String retryMessage, boolean showRetryButton)
    {
        activity.showRetry(retryMessage, showRetryButton);
    }

    public static void showProgress(AftersalesRMAResultsActivity activity, String progressTextValue, boolean showProgressBar)
    {
        activity.showProgress(progressTextValue, showProgressBar);
    }

    /**
     * Returns the value it was given, so the caller can assign and test it in one expression.
     */
    public static boolean setSendingResults(AftersalesRMAResultsActivity activity, boolean sendingResults)
    {
        activity.sendingResults = sendingResults;
        return sendingResults;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersales_rma_results);

        resultsRecyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressTextView);
        // The view is cast to AppCompatButton, so the layout must declare that widget type for
        // this ID.
        retryButton = (AppCompatButton) findViewById(R.id.retryButton);

        resultsRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultsRecyclerView.setLayoutManager(layoutManager);

        // The simple listener's default methods intercept no touches.
        resultsRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener());

        // This is the live container from the run controller, but the adapter builds its test list
        // only once, so the rows reflect the results present at creation.
        resultContainer = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();
        adapter = new TestResultsAdapter(resultContainer);
        resultsRecyclerView.setAdapter(adapter);

        retryButton.setOnClickListener(new RetryClickListener(this));

        // The upload starts as soon as the screen is created, so each recreation of the activity
        // sends the results again.
        sendResults();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem sessionModeSettingsItem = menu.findItem(R.id.aftersalesModeSettingsHome);
        // Hidden each time the menu is prepared, so the settings entry never appears on this
        // screen.
        sessionModeSettingsItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    public final void sendResults()
    {
        // May be null when no session is stored; it is passed to the service as is.
        String sessionID = PreferencesManager.getString("aftersalesSessionID", null);

        RequestBody xmlResults = null;
        String xml = null;
        try {
            xml = resultContainer.getXml();
            // Sent as a text/xml body built from the XML string.
            xmlResults = RequestBody.create(MediaType.parse("text/xml"), xml);
        } catch (ParserConfigurationException | TransformerException e) {
            logger.log(Logger.Level.ERROR, "Error preparing xml results");
            logger.log(Logger.Level.ERROR, e.getMessage());
        }

        // If building the XML failed, no request is made and the status views are left unchanged.
        if (null != xmlResults)
        {
            Call<ResponseBody> call = AftersalesCommunication.getInstance().getAftersalesService().sendResults(sessionID, xmlResults);
            logger.log(Logger.Level.INFO, "Making sendResults call");
            showProgress(getString(R.string.results_sending), true);
            call.enqueue(new RmaSendResultsCallback(this));
        }
    }

    /**
     * Always hides the retry button; the progress bar is shown only when showProgressBar is true.
     */
    public final void showProgress(String progressTextValue, boolean showProgressBar)
    {
        progressText.setText(progressTextValue);

        retryButton.setVisibility(View.GONE);
        if (showProgressBar)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Always hides the progress bar; the retry button is shown only when showRetryButton is true.
     */
    public final void showRetry(String retryMessage, boolean showRetryButton)
    {
        progressText.setText(retryMessage);

        progressBar.setVisibility(View.GONE);
        if (showRetryButton)
            retryButton.setVisibility(View.VISIBLE);
        else
            retryButton.setVisibility(View.GONE);
    }

    /**
     * Row list built once in the constructor; changes made to the container later do not add or
     * remove rows.
     */
    public class TestResultsAdapter extends RecyclerView.Adapter<TestResultsAdapter.ViewHolder>
    {
        public List<Test> tests;
        public TestResultContainer resultContainer;

        public TestResultsAdapter(TestResultContainer resultContainer)
        {
            this.resultContainer = resultContainer;

            tests = new ArrayList<>();
            // Rows follow the iteration order of the result map's key set.
            for (String testClassName : resultContainer.getTestResults().keySet())
            {
                TestResult topResult = resultContainer.getLatestTestResult(testClassName);
                // Tests with no latest result, or whose latest result is TEST_NOT_SUPPORTED, get
                // no row, and neither do class names for which TestFactory returns null.
                if ((topResult != null) && (topResult.getSystemExecutionResult() != TestResult.TestExecutionResult.TEST_NOT_SUPPORTED)) {
                    Test test = TestFactory.createInstance(testClassName);

                    if (test != null) {
                        tests.add(test);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return tests.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            Test test = tests.get(i);
            viewHolder.icon.setImageDrawable(test.getIconImage());
            viewHolder.testName.setText(test.getName());
            TestResult topResult = resultContainer.getLatestTestResult(test.getClassName());

            TestResult.TestExecutionResult executionResult;
            // The system result is used only for auto-next tests that did not end INCOMPLETE. An
            // auto-next test with system result PASS shows PASS; if its system result is
            // INCOMPLETE, the user result is shown instead, and tests that are not auto-next
            // always show the user result.
            if (test.isAutoNext() && (topResult.getSystemExecutionResult() != TestResult.TestExecutionResult.INCOMPLETE)) {
                executionResult = topResult.getSystemExecutionResult();
            }
            else
                executionResult = topResult.getUserExecutionResult();

            switch (executionResult) {
                case PASS:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAResultsActivity.this, R.drawable.result_pass));
                    break;
                case FAIL:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAResultsActivity.this, R.drawable.result_fail));
                    break;
                case SKIPPED:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAResultsActivity.this, R.drawable.result_skip));
                    break;
                // Covers INCOMPLETE and every other value not listed above.
                default:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesRMAResultsActivity.this, R.drawable.result_incomplete));
                    break;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup group, int i) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.card_single_line, group, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        /**
         * Holds the three views of one row so that binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView icon;
            public TextView testName;
            public ImageView result;

            public ViewHolder(View itemView)
            {
                super(itemView);
                this.icon = itemView.findViewById(R.id.iconImageView);
                this.testName = itemView.findViewById(R.id.textView);
                this.result = itemView.findViewById(R.id.resultImageView);
            }
        }
    }
}
