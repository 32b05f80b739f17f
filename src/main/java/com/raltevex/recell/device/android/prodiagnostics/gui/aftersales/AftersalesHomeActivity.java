package com.raltevex.recell.device.android.prodiagnostics.gui.aftersales;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.BasicAftersalesActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.StorageUtils;

import java.io.IOException;
import java.util.List;

/**
 * Home screen of the aftersales flow without RMA pairing: shows the device and starts the first
 * test suite of the bundled configuration.
 */
public class AftersalesHomeActivity extends BasicAftersalesActivity {

    public TextView phoneModelTextView;
    public Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aftersales_home);

        phoneModelTextView = (TextView) findViewById(R.id.aftersalesHomePhoneModelTextView);
        startButton = (Button) findViewById(R.id.aftersalesHomeStartButton);

        // Same label as the RMA home screen: manufacturer, model and capacity.
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        // The capacity is appended as a number with "GB". A capacity of 64 gives "<manufacturer>
        // <model> 64GB".
        phoneModelTextView.setText(deviceDescriptor.getDeviceManufacturer() + " " + deviceDescriptor.getModelNumber() + " " + StorageUtils.getStorageCapacity() + "GB");

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTests();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This is the home screen, so the home item is not offered here.
        MenuItem menuItem = menu.findItem(R.id.aftersalesModeSettingsHome);
        // findItem is not null here, because BasicAftersalesActivity.onCreateOptionsMenu inflates
        // menu_aftersales, which holds this item.
        menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs the first test suite of the collection; the run controller opens the test screens.
     */
    public final void startTests() {
        List<TestSuite> testSuites = TestSuiteCollectionManager.getInstance().getTestSuiteCollection().getTestSuites();
        // If the collection is empty, nothing is started and the user stays on this screen. The
        // only trace is the error log.
        if (testSuites.isEmpty()) {
            logger.log(Logger.Level.ERROR, "No test suite to run, check configuration files");
            return;
        }

        try {
            // Only the first suite of the collection is run from here. Any further suites are not
            // started by this button.
            ProDiagnostics.getInstance().getTestRunController().runTests(testSuites.get(0).getTestContainer());
        } catch (IOException e) {
            // A failure to start is only logged. No message is shown and the screen stays as it
            // was.
            logger.log(Logger.Level.ERROR, e);
        }
    }
}
