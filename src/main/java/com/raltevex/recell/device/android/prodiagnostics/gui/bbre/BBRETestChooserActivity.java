package com.raltevex.recell.device.android.prodiagnostics.gui.bbre;

import android.os.Bundle;
import android.widget.ListView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResultContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestDefinition;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.BBRETestChooserActivityAdapter;
import com.raltevex.recell.device.android.prodiagnostics.utils.TestComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BBRETestItemClickListener;
import unnamed.TestChooserState;

/**
 * Test chooser of the BBRE app: lists the single tests the device supports, by name in sections of
 * their first letter, each with the icon of its latest result. Tapping a test runs it alone
 * (BBRETestItemClickListener); the list is refreshed when the user comes back.
 */
public class BBRETestChooserActivity extends BasicActivity {

    public ListView listView;

    public BBRETestChooserActivityAdapter testAdapter;

    /**
     * The tests of the list, sorted by name.
     */
    public List<Test> tests;

    /**
     * The test last chosen in the list.
     */
    public Test selectedTest;

    public TestChooserState state;

    // Static accessors for the click listener
    public static BBRETestChooserActivityAdapter getTestAdapter(BBRETestChooserActivity activity) {
        return activity.testAdapter;
    }

    public static void setSelectedTest(BBRETestChooserActivity activity, Test test) {
        activity.selectedTest = test;
    }

    public static Test getSelectedTest(BBRETestChooserActivity activity) {
        return activity.selectedTest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbre_test_chooser_activity);
        setTitle(R.string.choose_a_test);

        listView = (ListView) findViewById(R.id.bbreTestChooserListView);
        testAdapter = new BBRETestChooserActivityAdapter(this);
        // Tests are loaded once per creation. Only their results are refreshed in onResume.
        tests = loadTests();
        // The LinkedHashMap keeps insertion order. fillList inserts in row order, leaving out the
        // section headers.
        state = new TestChooserState(this, new LinkedHashMap<Test, TestResult>());

        listView.setAdapter(testAdapter);
        listView.setOnItemClickListener(new BBRETestItemClickListener(state));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results change while a chosen test runs, so the rows are rebuilt on every return.
        fillList();
    }

    /**
     * Tests of all definitions that the device supports, sorted by name.
     */
    public final List<Test> loadTests() {
        List<Test> supportedTests = new ArrayList<>();
        DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        for (TestDefinition definition : TestDefinitionsManager.getInstance().getTestDefinitions()) {
            Test test = TestFactory.createInstance(definition.getName());
            // Definitions that give no instance, or that the device does not support, are left out
            // of the list.
            if (test != null && descriptor.isTestSupported(test)) {
                supportedTests.add(test);
            }
        }
        // fillList starts a header whenever the first letter changes. The sort must group tests by
        // first letter, or a letter gets several headers.
        Collections.sort(supportedTests, new TestComparator());
        return supportedTests;
    }

    /**
     * Rebuilds the rows and the shared test map in the same order, with a section header before
     * each new first letter.
     */
    public final void fillList() {
        TestResultContainer resultContainer = ProDiagnostics.getInstance().getTestRunController().getTestResultContainer();

        // The map and the rows are cleared together so that they stay in the same order.
        state.tests.clear();
        testAdapter.clear();

        String section = null;
        for (Test test : tests) {
            TestResult result = resultContainer.getLatestTestResult(test.getClassName());
            // Tests never run are stored with a null result and shown as incomplete.
            state.tests.put(test, result);

            String name = test.getName();
            // The letter is upper-cased so that "a" and "A" share one section. An empty name gets
            // the section "".
            String letter = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
            // section starts as null, so the first test always gets a header, even one with the ""
            // letter.
            if (!letter.equals(section)) {
                testAdapter.addSectionHeaderItem(letter);
                section = letter;
            }
            testAdapter.addItem(test.getIconImage(), name, getResultIcon(result));
        }

        // The adapter is notified once, after all rows are added.
        testAdapter.notifyDataSetChanged();
    }

    /**
     * Icon of a result, as in the result lists: the user verdict, or the system verdict for
     * auto-next tests; no result shows as incomplete.
     */
    public static int getResultIcon(TestResult result) {
        // A null user verdict counts as not yet answered.
        if (result == null || result.getUserExecutionResult() == null) {
            return R.drawable.result_incomplete;
        }

        TestResult.TestExecutionResult executionResult = result.getUserExecutionResult();
        // AUTO_NEXT without a system verdict is kept as it is and falls to the default below.
        if (executionResult == TestResult.TestExecutionResult.AUTO_NEXT && result.getSystemExecutionResult() != null) {
            executionResult = result.getSystemExecutionResult();
        }

        switch (executionResult) {
            case PASS:
            // A test skipped because its dependency passed is shown as passed.
            case SKIPPED_DEPENDENCY_PASS:
                return R.drawable.result_pass;
            case FAIL:
                return R.drawable.result_fail;
            case SKIPPED:
                return R.drawable.result_skip;
            // Any other value, including an unresolved AUTO_NEXT, shows as incomplete.
            default:
                return R.drawable.result_incomplete;
        }
    }
}
