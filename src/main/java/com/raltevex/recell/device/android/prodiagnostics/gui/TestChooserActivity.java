package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;

import java.util.List;

import unnamed.TestChooserAdapter;
import unnamed.TestListLoader;

/**
 * Test chooser (preference showTestChooser): loads the tests the device supports in the
 * background (TestListLoader), lists them by name, and runs the one tapped on its own.
 */
public class TestChooserActivity extends BasicActivity {

    public ListView listView;
    public ProgressBar progressBar;
    public List<Test> tests;

    /**
     * Called on the UI thread by TestListUpdater with the loaded list.
     */
    public static void showTests(TestChooserActivity activity, TestChooserAdapter adapter, List<Test> tests) {
        // tests is set before the adapter, so a tap, which is only possible once the adapter is
        // set, never finds tests null.
        activity.tests = tests;
        activity.listView.setAdapter(adapter);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_chooser);
        setTitle(R.string.choose_a_test);

        listView = (ListView) findViewById(R.id.testChooserListView);
        progressBar = (ProgressBar) findViewById(R.id.testChooserProgressBar);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tests, which must be the same list the adapter shows.
                ProDiagnostics.getInstance().getTestRunController().runTest(tests.get(position));
            }
        });

        // The list loads off the UI thread; the list stays empty and the progress bar stays
        // visible until showTests runs.
        new Thread(new TestListLoader(this)).start();
    }
}
