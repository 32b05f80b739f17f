package com.raltevex.recell.device.android.prodiagnostics.gui.bbre;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.FactoryTestResultsActivityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen of the BBRE app with three tabs: the tests (suites and the test chooser,
 * {@link BBRETestsFragment}), the device infos ({@link BBREInfosFragment}) and the latest result of
 * each test run so far. The int extra "extraTab" selects the tab to show.
 */
public class BBRETabActivity extends BasicActivity implements BBRETestsFragment.OnFragmentInteractionListener {

    /**
     * The value read from this extra is one of the TAB_ constants below. Any other value shows the
     * tests tab.
     */
    public static final String EXTRA_TAB = "extraTab";

    public static final int TAB_TESTS = 0;
    public static final int TAB_INFOS = 1;
    public static final int TAB_RESULTS = 2;

    public static final String TAG_TESTS = "bbreTests";
    public static final String TAG_INFOS = "bbreInfos";

    public Button testsTabButton;
    public Button infosTabButton;
    public Button resultsTabButton;

    public View fragmentContainer;
    public ListView resultsListView;

    public Fragment testsFragment;
    public Fragment infosFragment;

    public int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbre_tab_activity);

        testsTabButton = (Button) findViewById(R.id.bbreTabTestsButton);
        infosTabButton = (Button) findViewById(R.id.bbreTabInfosButton);
        resultsTabButton = (Button) findViewById(R.id.bbreTabResultsButton);
        fragmentContainer = findViewById(R.id.bbreTabFragmentContainer);
        resultsListView = (ListView) findViewById(R.id.bbreTabResultsListView);

        // Both fragments are added once and then only shown or hidden: BBRETestsFragment appends
        // its rows each time its view is created.
        FragmentManager fragmentManager = getFragmentManager();
        testsFragment = fragmentManager.findFragmentByTag(TAG_TESTS);
        infosFragment = fragmentManager.findFragmentByTag(TAG_INFOS);
        // After recreation, the FragmentManager restores the fragments under these tags. New ones
        // are only added when they are missing.
        if (testsFragment == null || infosFragment == null) {
            testsFragment = BBRETestsFragment.newInstance(null, null);
            infosFragment = new BBREInfosFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.bbreTabFragmentContainer, testsFragment, TAG_TESTS)
                    .add(R.id.bbreTabFragmentContainer, infosFragment, TAG_INFOS)
                    .commit();
        }

        testsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(TAB_TESTS);
            }
        });
        infosTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(TAB_INFOS);
            }
        });
        resultsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(TAB_RESULTS);
            }
        });

        // A missing or unknown extra opens the tests tab.
        showTab(getIntent().getIntExtra(EXTRA_TAB, TAB_TESTS));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        // An intent without the extra keeps the tab that is shown now.
        showTab(intent.getIntExtra(EXTRA_TAB, currentTab));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results change while tests run from the other tabs.
        if (currentTab == TAB_RESULTS) {
            updateResults();
        }
    }

    /**
     * Shows one tab; an unknown index shows the tests.
     */
    public final void showTab(int tab) {
        // Only 1 and 2 are kept as they are. For example, -1 or 5 both become TAB_TESTS.
        if (tab != TAB_INFOS && tab != TAB_RESULTS) {
            tab = TAB_TESTS;
        }
        currentTab = tab;

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (tab == TAB_TESTS) {
            transaction.show(testsFragment).hide(infosFragment);
        } else if (tab == TAB_INFOS) {
            transaction.hide(testsFragment).show(infosFragment);
        } else {
            transaction.hide(testsFragment).hide(infosFragment);
        }
        // The transaction is applied asynchronously. The view visibilities below change at once.
        transaction.commit();

        // The results list is not a fragment. On the results tab, the fragment container is hidden
        // and the list takes its place.
        fragmentContainer.setVisibility(tab == TAB_RESULTS ? View.GONE : View.VISIBLE);
        resultsListView.setVisibility(tab == TAB_RESULTS ? View.VISIBLE : View.GONE);
        if (tab == TAB_RESULTS) {
            // The list is not kept between selections, so it is rebuilt every time the results tab
            // is chosen.
            updateResults();
        }

        // The button of the shown tab is disabled to mark it.
        testsTabButton.setEnabled(tab != TAB_TESTS);
        infosTabButton.setEnabled(tab != TAB_INFOS);
        resultsTabButton.setEnabled(tab != TAB_RESULTS);
    }

    /**
     * Lists the latest result of every test that has one, leaving out tests the device does not
     * support, as the other result screens do.
     */
    public final void updateResults() {
        TestResultContainer resultContainer = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();
        List<TestResult> results = new ArrayList<>();
        // Only tests that have at least one result are in the map, so tests never run do not
        // appear.
        for (String testClassName : resultContainer.getTestResults().keySet()) {
            TestResult result = resultContainer.getLatestTestResult(testClassName);
            // The adapter pairs each result with a new instance of its test by position, so only
            // results whose test has a definition are listed.
            if (result != null && result.getSystemExecutionResult() != TestResult.TestExecutionResult.TEST_NOT_SUPPORTED
                    && TestFactory.getTestDefinition(testClassName) != null) {
                results.add(result);
            }
        }
        // A new adapter is set on each update, so no rows from the previous list remain.
        resultsListView.setAdapter(new FactoryTestResultsActivityAdapter(this, R.layout.item_test_results, results));
    }

    @Override
    public void onFragmentInteraction(String id) {
        // The tests fragment starts the runs itself; the id is a placeholder of its template.
        logger.log(Logger.Level.DEBUG, "Tests fragment interaction %1$s", id);
    }
}
