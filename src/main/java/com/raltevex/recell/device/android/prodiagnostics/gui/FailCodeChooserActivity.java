package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.FailCodeChooserActivityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that allows the user to chose a fail code from a list.
 */
public class FailCodeChooserActivity extends BasicActivity {

    /**
     * result code for the back button press
     */
    public static final int BACK_BUTTON_PRESS = 1;
    /**
     * Result code for the ok button press
     */
    public static final int OK_BUTTON_PRESS = 2;
    /**
     * The test that is currently running
     */
    public Test currentTest;

    /**
     * Leaving by back removes the default fail code from the test before returning
     * BACK_BUTTON_PRESS.
     */
    @Override
    public void onBackPressed() {
        currentTest.removeDefaultFailCode();
        setResult(BACK_BUTTON_PRESS);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail_code_chooser);

        // disable the button first off
        ((Button) findViewById(R.id.buttonViewOk)).setEnabled(false);

        // With no running test the activity closes at once, and currentTest stays null.
        currentTest = ProDiagnostics.getInstance().getTestRunController().getCurrentTest();

        if (currentTest == null) {
            logger.log(Logger.Level.ERROR, "Test was null in onCreate");
            finish();
        } else {
            // grab the test suite list view
            final ListView listView = (ListView) findViewById(R.id.testSuiteChooserListView);

            // fill in the list with failcodes
            final List<Object> values = new ArrayList<>();
            // Copied into a list of Object because the adapter takes that type.
            for (final FailCode failCode : currentTest.getFailCodes()) {
                values.add(failCode);
            }

            // create the adapter to handle rendering and events for the list view
            final FailCodeChooserActivityAdapter adapter = new FailCodeChooserActivityAdapter(this,
                    R.layout.item_fail_code_chooser, values);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fail_code_chooser, menu);
        return true;
    }

    /**
     * Listener for the ok button.
     *
     * @param view The button
     */
    public void onOk(@SuppressWarnings("unused") final View view) {
        // disable the ok button
        ((Button) findViewById(R.id.buttonViewOk)).setEnabled(false);
        // The button is disabled before finishing so a second tap cannot send the result twice.
        setResult(OK_BUTTON_PRESS);
        finish();
    }

}
