/*
 * Shows each test's latest outcome and sends the run's results, as both XML and JSON, to the
 * consumer management service along with the stored license and session ID. The upload starts in
 * onCreate and a callback class handles the reply, switching the status area between the progress
 * and retry states through the static methods. The exit button's listener can end the session
 * through completeSession, which relies on the session ID captured by the last sendResults call.
 * The result list is built once from the run controller's shared TestResultContainer.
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
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.CMCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.RetryButtonListener;
import unnamed.ExitButtonListener;
import unnamed.SendResultsCallback;

public class AftersalesResultsActivity extends BasicAftersalesActivity
{
    public ProgressBar progressBar;
    public TextView    progressText;
    public Button      retryButton;
    public Button      exitButton;

    public TestResultContainer resultContainer;
    /**
     * Refreshed from preferences on each sendResults, so it matches the ID used by the most recent
     * upload.
     */
    public String sessionId;

    // Entry points for the listener and callback classes
    public static void sendResults(AftersalesResultsActivity activity)
    {
        activity.sendResults();
    }

    public static void completeSession(AftersalesResultsActivity activity)
    {
        activity.completeSession();
    }

    /**
     * Lets the callback and listener classes reach the exit button directly.
     */
    public static Button getExitButton(AftersalesResultsActivity activity)
    {
        return activity.exitButton;
    }

    public static void showProgress(AftersalesResultsActivity activity, String progressTextValue, boolean showProgressBar)
    {
        activity.showProgress(progressTextValue, showProgressBar);
    }

    public static void showRetry(AftersalesResultsActivity activity, String retryMessage, boolean showRetryButton)
    {
        activity.showRetry(retryMessage, showRetryButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersales_results);

        // Unlike the views, the adapter and recycler view are kept only in locals; the recycler
        // view holds the adapter.
        TestResultsAdapter adapter;

        RecyclerView resultsRecyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressTextView);
        retryButton = (AppCompatButton) findViewById(R.id.retryButton);
        exitButton = (AppCompatButton) findViewById(R.id.exitButton);

        resultsRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultsRecyclerView.setLayoutManager(layoutManager);

        // The simple listener's default methods intercept no touches.
        resultsRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener());

        // This is the run controller's live container, but the row list is fixed when the adapter
        // is built.
        resultContainer = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();
        adapter = new TestResultsAdapter(resultContainer);
        resultsRecyclerView.setAdapter(adapter);

        retryButton.setOnClickListener(new RetryButtonListener(this));
        // The exit listener receives this activity; completeSession is exposed for it through the
        // static wrapper.
        exitButton.setOnClickListener(new ExitButtonListener(this));

        // Sending starts on creation, so a recreated activity uploads again.
        sendResults();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem sessionModeSettingsItem = menu.findItem(R.id.aftersalesModeSettingsHome);
        // Hidden each time the menu is prepared, so the settings entry never appears here.
        sessionModeSettingsItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    public final void sendResults()
    {
        // The license and the session ID are each null when not stored, and both are passed
        // through unchanged.
        String license = PreferencesManager.getString("license", null);
        sessionId = PreferencesManager.getString("aftersalesSessionID", null);

        String xmlResults = null;
        String jsonResults = null;

        try {
            xmlResults = resultContainer.getXml();
            // Both forms come from the same container, so they describe the same results; if
            // either one throws, it stays null.
            jsonResults = resultContainer.getJson();
        } catch (ParserConfigurationException | TransformerException e) {
            logger.log(Logger.Level.ERROR, "Error preparing results");
            logger.log(Logger.Level.ERROR, e.getMessage());
        }

        // Both forms are required: if either failed, no request is made and the status views stay
        // as they were.
        if ((null != xmlResults) && (null != jsonResults))
        {
            Call<ResponseBody> call = CMCommunication.getInstance().getConsumerManagementService().sendResults(license, sessionId, xmlResults, jsonResults);
            logger.log(Logger.Level.INFO, "Making sendResults call");
            showProgress(getString(R.string.results_sending), true);
            call.enqueue(new SendResultsCallback(this));
        }
    }

    /**
     * The flag is set before completeDiagnosticSession is called, and the session ID used is the
     * one captured by the last sendResults call, which is null if it never ran.
     */
    public final void completeSession()
    {
        ProDiagnostics.getInstance().setDiagnosticSessionCompleted(true);
        ProDiagnostics.getInstance().completeDiagnosticSession(sessionId);

        // Closes this screen once the session has been marked complete.
        finish();
    }

    /**
     * Always hides the retry button; the progress bar follows showProgressBar.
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
     * Always hides the progress bar; the retry button follows showRetryButton.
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
     * Row list built once in the constructor, so later changes to the container do not add or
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
                // Tests with no latest result, or whose latest result is TEST_NOT_SUPPORTED, are
                // left out, as are class names for which TestFactory returns null.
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
            // For auto-next tests, the system result wins unless it is INCOMPLETE. An auto-next
            // test whose system result is FAIL shows FAIL, while one left INCOMPLETE falls back to
            // the user result, as does every test that is not auto-next.
            if (test.isAutoNext() && (topResult.getSystemExecutionResult() != TestResult.TestExecutionResult.INCOMPLETE)) {
                executionResult = topResult.getSystemExecutionResult();
            }
            else
                executionResult = topResult.getUserExecutionResult();

            switch (executionResult) {
                case PASS:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesResultsActivity.this, R.drawable.result_pass));
                    break;
                case FAIL:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesResultsActivity.this, R.drawable.result_fail));
                    break;
                case SKIPPED:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesResultsActivity.this, R.drawable.result_skip));
                    break;
                // INCOMPLETE and any value not listed above get the incomplete icon.
                default:
                    viewHolder.result.setImageDrawable(ContextCompat.getDrawable(AftersalesResultsActivity.this, R.drawable.result_incomplete));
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
         * Holds the three row views so that binding does not look them up again.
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
