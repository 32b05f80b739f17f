/*
 * Reports the device's carrier as an informational test that always passes. getFirstRunState
 * prefers the "CarrierName" device argument and falls back to detectCarrierName, which reads
 * system properties. It shows the result as centered text through the inherited setText, which
 * does nothing unless a listener is attached. When neither source gives a name, it shows the
 * not-available string instead.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.DeviceProperties;

/**
 * This class runs the carrier name test.
 */
public class CarrierNameTest extends CenterTextTest {
    // ***************** State and Trigger Methods ******************//

    /**
     * Automatically grades test - this informational test will always pass during
     * test execution
     *
     * @return a {@link TestState} object
     */

    @Override
    public TestState getFirstRunState() {
        StringBuilder additionalInfo = new StringBuilder();
        // The presence of the key decides the path. An argument that is present but empty still
        // shows the not-available text, and property detection is never tried.
        if(DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("CarrierName")) {
            Argument carrierNameArg = DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get("CarrierName");
            String argCarrier = carrierNameArg.getValue();
            // A null or empty argument value is treated as no carrier, but unlike the detection
            // path it adds no not-found note to the results.
            if (argCarrier == null || argCarrier.equals("") || argCarrier.isEmpty()) {
                setText(this.getContext().getString(R.string.carrier_name_test_na));
            } else {
                setText(argCarrier);
            }
        } else {
            // Detection is used only when no "CarrierName" argument exists. It returns null when
            // no property matches a known carrier.
            String carrier = detectCarrierName();
            if (carrier != null && !carrier.equals("") && !carrier.isEmpty()) {
                setText(carrier);
            } else {
                setText(this.getContext().getString(R.string.carrier_name_test_na));
                // Only this path writes anything into additionalInfo, so in every other case the
                // results are set to an empty string.
                additionalInfo.append(this.getContext().getString(R.string.carrier_name_test_not_found));
            }
        }

        // Results hold the optional not-found note. The carrier name itself goes only to the
        // centered text.
        setResults(additionalInfo.toString());
        // Test result is always success, since this is an informational only test.
        setSystemResult(TestResult.TestExecutionResult.PASS);

        // No next state is returned; the single pass above has already set both the text and the
        // PASS result.
        return null;
    }

    // This test does not require starting in a certain state
    @Override
    public TestState getPreconditionState() {
        return null;
    }

    /**
     * Get the type of this test; i.e. what 'kind' of test am I?
     *
     * @return one of the elements in {@code TestTypes.TestType}
     */
    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.CARRIER;
    }

    /**
     * Gets the test support type
     *
     * @return one of the values from the enum, {@code TestSupport}
     */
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
        this.setDetailsImage("images/test_panels/version_test_generic.png");
    }

    /**
     * Nothing is acquired by this test, so there is nothing to release.
     */
    @Override
    public void teardown() {
    }

    // Attempts to detect the carrier name based on device properties
    public final String detectCarrierName() {
        // The checks run in a fixed priority, and the first match wins. T-Mobile is tried first,
        // then AT&T, Verizon, and MetroPCS, so a property matching two carriers yields the earlier
        // one. A null result means nothing matched.
        String carrierName = null;
        String hardwareProp = DeviceProperties.getInstance().getSystemProperty("ro.build.characteristics", new Logger(CarrierNameTest.class));
        String googleCienteidBaseAmProp = DeviceProperties.getInstance().getSystemProperty("ro.com.google.clientidbase.am", new Logger(CarrierNameTest.class));
        String googleCienteidBaseMsProp = DeviceProperties.getInstance().getSystemProperty("ro.com.google.clientidbase.ms", new Logger(CarrierNameTest.class));
        // ro.build.characteristics must equal "tmo" or "verizon" exactly, but only needs to
        // contain "att". For example, "default,att" gives AT&T while "tmo,nosdcard" matches
        // nothing here.
        if (hardwareProp.equals("tmo")) {
            carrierName = "T-Mobile";
        } else if (googleCienteidBaseAmProp.contains("tmobile-us")) {
            carrierName = "T-Mobile";
        } else if (googleCienteidBaseMsProp.contains("tmobile-us")) {
            carrierName = "T-Mobile";
        } else  if (googleCienteidBaseAmProp.contains("android-tmobiles-us")) {
            carrierName = "T-Mobile";
        } else  if (googleCienteidBaseMsProp.contains("android-tmobiles-us")) {
            carrierName = "T-Mobile";
        } else if (hardwareProp.contains("att"))  {
            carrierName = "AT&T";
        } else if (googleCienteidBaseAmProp.contains("att-us")) {
            carrierName = "AT&T";
        } else if (googleCienteidBaseMsProp.contains("att-us")) {
            carrierName = "AT&T";
        } else if (DeviceProperties.getInstance().getSystemProperty("ril.baseband.config.version", new Logger(CarrierNameTest.class)).contains("ATT")) {
            carrierName = "AT&T";
        } else if (hardwareProp.equals("verizon")) {
            carrierName = "Verizon";
        } else if (googleCienteidBaseAmProp.contains("verizon")) {
            carrierName = "Verizon";
        } else if (googleCienteidBaseMsProp.contains("verizon")) {
            carrierName = "Verizon";
        } else if (googleCienteidBaseAmProp.contains("metropcs")) {
            carrierName = "MetroPCS";
        } else if (googleCienteidBaseMsProp.contains("metropcs")) {
            carrierName = "MetroPCS";
        }
        return carrierName;
    }
}
