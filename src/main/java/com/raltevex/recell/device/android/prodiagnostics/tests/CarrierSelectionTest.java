package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.gui.DisplayListAlertDialogBuilder;
import com.raltevex.recell.device.android.prodiagnostics.utils.DeviceProperties;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.DisplayListTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class runs the carrier selection test.<br>
 * The carrier is taken from the operator's selection, the device arguments or the device properties.
 */
public class CarrierSelectionTest extends CenterTextTest implements StartButtonTestActivity.StartButtonInterface {

    // Fields
    public String argumentCarrier;
    public String selectedCarrier;
    public List<String> carrierList;
    public DisplayListAlertDialogBuilder carrierDialog;

    // ***************** State and Trigger Methods ******************//

    /**
     * Resolves the carrier and prepares the carrier selection dialog
     *
     * @return a {@link TestState} object
     */
    public TestState checkCarrier() {

        // Populate and block for user input
        resolveCarrier();
        String title = this.getContext().getString(R.string.carrier_name_test_label);
        // An empty list means the CarrierNamesList argument was missing or empty, so no dialog is
        // offered and a configuration error is reported.
        if (!this.carrierList.isEmpty()) {
            // The dialog is only built here; onStart shows it, so it is shown only if this state
            // has already run when the activity starts.
            this.carrierDialog = new DisplayListAlertDialogBuilder(this.getContext(), this.carrierList, title, (dialog, which) -> {
                //Dismiss the alert dialog on button click
                dialog.dismiss();

                //Set selected carrier
                selectedCarrier = carrierList.get(which);
                // Resolving again makes the newly selected carrier, which takes priority, appear
                // as the text and set the result.
                resolveCarrier();
            });
        } else {
            //Set failure message to alert dialog
            this.setResults(this.getContext().getString(R.string.display_list_test_config_error));
        }

        return null;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return DisplayListTestActivity.class;
    }

    @Override
    public String getButtonString() {
        return this.getContext().getString(R.string.display_list_button_title);
    }

    @Override
    public boolean isDataCollector() {
        // This test is a data collector test
        return true;
    }

    @Override
    public TestState getFirstRunState() {

        // This test requires start button press
        return new TestState(this, "CHECK_CARRIER", "checkCarrier");
    }

    // This test does not require starting in a certain state
    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.CARRIER;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();
        final DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        this.setName(R.string.carrier_name_test_label);
        this.setDescription(R.string.carrier_name_test_description);
        this.setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
        this.setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_os_version.png"));
        // Initialize the carrier list.
        this.carrierList = new ArrayList<>();
    }

    /**
     * Callback event that the activity has started.
     * If carrier list is available, this event can be used to express the carrier selection dialog.
     */
    @Override
    public void onStart() {
        if (this.carrierDialog != null) {
            this.carrierDialog.show();
        }
    }

    /**
     * The operator's choice is saved ahead of the argument or detected carrier, and nothing is
     * saved when both are empty.
     */
    public void saveTestInfo() {
        if (this.selectedCarrier != null && !this.selectedCarrier.isEmpty()) {
            this.addTestInfo("CarrierName", "String", this.selectedCarrier);
        } else if(this.argumentCarrier != null && !this.argumentCarrier.isEmpty()) {
            this.addTestInfo("CarrierName", "String", this.argumentCarrier);
        }
    }

    @Override
    public void setup() {
        super.setup();

        // Clear the selected carrier from the previous run
        this.selectedCarrier = null;

        // Clear the list menu from the previous run
        this.carrierList.clear();

        // Add the carriers to the list menu from the arguments if present
        final String[] carriers = new String[0];

        if (DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("CarrierNamesList")) {
            Argument carrierListArg = DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get("CarrierNamesList");
            String carrierListArgString = carrierListArg.getValue();
            // The list is split on commas without trimming, so "AT&T, Verizon" adds " Verizon"
            // with a leading space.
            String[] carrierListArgs = ((carrierListArgString == null) || carrierListArgString.isEmpty()) ? carriers : carrierListArgString.split(",");
            Collections.addAll(this.carrierList, carrierListArgs);
        }

    }

    // Attempts to detect and return the carrier name based on device properties
    public final String detectCarrierFromProperties() {
        // Obtain the carrier info from the system properties
        final List<String> carriersString = new ArrayList<>();
        // The properties are checked in this order and the first one that matches any carrier
        // decides the result.
        carriersString.add(DeviceProperties.getInstance().getSystemProperty("ro.build.characteristics", new Logger(CarrierSelectionTest.class)));
        carriersString.add(DeviceProperties.getInstance().getSystemProperty("ro.com.google.clientidbase.am", new Logger(CarrierSelectionTest.class)));
        carriersString.add(DeviceProperties.getInstance().getSystemProperty("ro.com.google.clientidbase.ms", new Logger(CarrierSelectionTest.class)));
        carriersString.add(DeviceProperties.getInstance().getSystemProperty("ril.baseband.config.version", new Logger(CarrierSelectionTest.class)));
        return matchCarrierFromList(carriersString);
    }

    public final void resolveCarrier() {
        StringBuilder additionalInfo = new StringBuilder();
        if (this.selectedCarrier != null && !this.selectedCarrier.isEmpty()) {
            setText(this.selectedCarrier);
        } else if (DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("CarrierName")) {
            Argument carrierNameArg = DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get("CarrierName");
            this.argumentCarrier = carrierNameArg.getValue();
            if (this.argumentCarrier == null || this.argumentCarrier.equals("") || this.argumentCarrier.isEmpty()) {
                setText(this.getContext().getString(R.string.carrier_name_test_na));
            } else {
                // The carrier argument may be something like "tmobile-us"
                String matchedCarrier = matchCarrier(this.argumentCarrier);
                if (matchedCarrier != null) {
                    this.argumentCarrier = matchedCarrier;
                }
                setText(this.argumentCarrier);
            }
        } else {
            // No carrier selected or provided by the argument.  Try to detect it based on device properties.
            this.argumentCarrier = detectCarrierFromProperties();
            if (this.argumentCarrier == null || this.argumentCarrier.equals("") || this.argumentCarrier.isEmpty()) {
                setText(this.getContext().getString(R.string.carrier_name_test_na));
                additionalInfo.append(this.getContext().getString(R.string.carrier_name_test_not_found));
            } else {
                setText(this.argumentCarrier);
            }
        }

        setResults(additionalInfo.toString());
        // The test passes whenever a carrier value is known.
        if (this.argumentCarrier != null || this.selectedCarrier != null) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }
    }

    // Determines the carrier based on the string.  The carrier string may be something like
    // "tmobile-us" vs. simply "T-Mobile".  This method helps match it accordingly.
    public final String matchCarrier(String carrierStr) {
        List<String> carrierList = new ArrayList<>();
        carrierList.add(carrierStr);
        return matchCarrierFromList(carrierList);
    }

    public final String matchCarrierFromList(List<String> carrierList) {
        for (String carrierStr : carrierList) {
            // Matching ignores case and checks carriers in a fixed order, so a value that contains
            // both a T-Mobile and an AT&T token is reported as T-Mobile. Since "att" is matched
            // anywhere in the string, any text containing those letters counts as AT&T.
            if (carrierStr.toLowerCase().equals("tmo") || carrierStr.toLowerCase().contains("tmobile-us") ||
                    carrierStr.toLowerCase().contains("tmobile") || carrierStr.toLowerCase().contains("t-mobile")) {
                return "T-Mobile";
            } else if (carrierStr.toLowerCase().contains("att") || carrierStr.toLowerCase().contains("at&t")) {
                return "AT&T";
            } else if (carrierStr.toLowerCase().contains("verizon")) {
                return "Verizon";
            } else if (carrierStr.toLowerCase().contains("metropcs")) {
                return "MetroPCS";
            }
        }
        // Null means no entry matched any known carrier.
        return null;
    }

    @Override
    public void teardown() {
    }
}
