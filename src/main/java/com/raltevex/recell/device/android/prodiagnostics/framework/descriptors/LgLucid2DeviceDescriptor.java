/*
 * Describes the LG Lucid 2 phone, sold under a Verizon model string, for the diagnostics
 * framework. The constructor adds tests to the PhoneDeviceDescriptor base set, including tests for
 * hardware menu, home, back and task manager keys and their backlight. The overrides supply the
 * LED color and matching instruction text, backlight timing, and the system property keys for
 * reading version data. Unlike the newer LG descriptors here, it does not report a navigation bar.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;
import android.graphics.Color;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes.TestType;

import java.util.ArrayList;
import java.util.List;

public class LgLucid2DeviceDescriptor extends PhoneDeviceDescriptor {
    public static final String VERIZON = "VS870 4G";

    /**
     * Constructor
     *
     * @param descriptor
     * @param context
     */
    public LgLucid2DeviceDescriptor(DeviceDescriptor descriptor, final Context context) {
        // Runs first; every add call below extends the test set the superclass has set up.
        super(descriptor, context);

        addTestType(TestType.INTERNAL_STORAGE);

        addTestType(TestType.SD_CARD);
        // Physical key tests, paired with the softkey backlight check below.
        addTestType(TestType.BACK_BUTTON);
        addTestType(TestType.HOME_BUTTON);
        addTestType(TestType.TASK_MANAGER_BUTTON);
        addTestType(TestType.MENU_BUTTON);

        addTestType(TestType.SOFTKEY_BACKLIGHT);
        addTestType(TestType.LED);

        addTestType(TestType.ACCELEROMETER_SENSOR);
        addTestType(TestType.ACCELEROMETER_MAGNETOMETER_SENSOR);
        addTestType(TestType.MAGNETOMETER_SENSOR);
        addTestType(TestType.LIGHT_SENSOR);
        addTestType(TestType.PROXIMITY_SENSOR);
        addTestType(TestType.PROXIMITY_AND_LIGHT_SENSOR);

        addTestType(TestType.WIFI);
        addTestType(TestType.BLUETOOTH);
        addTestType(TestType.CONNECTIVITY);
        addTestType(TestType.BACK_CAMERA);
        addTestType(TestType.FRONT_CAMERA);
        addTestType(TestType.FLASH);

        // The Verizon model string is the only entry that leads to this descriptor.
        modelNumbers.add(new ModelNumber(VERIZON, ModelNumber.Carriers.VERIZON, ModelSupport.SUPPORTED));
    }

    @Override
    public boolean hasRemovableBattery() {
        return true;
    }

    @Override
    public boolean shouldCancelNotificationBetweenRefresh() {
        // Returns true: the notification is cancelled between refreshes on this model.
        return true;
    }

    @Override
    public String getSoftwareVersionReadLocation() {
        return "ro.lge.swversion";
    }

    @Override
    public String getCommercialName() {
        return "Lucid 2";
    }

    @Override
    public String getDeviceManufacturer() {
        return "LGE";
    }

    @Override
    public String getPath() {
        return "lg_lucid2";
    }

    @Override
    public List<Integer> getLedColors() {
        List<Integer> ledColors = new ArrayList<Integer>();
        // Builds a new single-entry list of blue on each call, so callers can change it without
        // affecting later calls.
        ledColors.add(Color.BLUE);
        return ledColors;
    }

    @Override
    public String getLedInstructions() {
        // Gets the text through the ProDiagnostics singleton's context, so that singleton must
        // already hold a context when this is called.
        return ProDiagnostics.getInstance().getContext().getResources()
            .getString(R.string.lg_lucid2_led_test_initial_instructions);
    }

    @Override
    public String getSoftwareNumberReadLocation() {
        return null;
    }

    @Override
    public String getBasebandVersionReadLocation() {
        return "gsm.version.baseband";
    }

    @Override
    public String getBuildNumberReadLocation() {
        return "ro.build.display.id";
    }

    @Override
    public boolean doesSoftkeyBacklightRequiresScreenTouch() {
        // Returns true: the softkey backlight test on this model depends on a screen touch.
        return true;
    }

    @Override
    public int getMinimumBacklightChangeDelay() {
        // Returns 1500 as the minimum delay between backlight changes, overriding the superclass
        // value.
        return 1500;
    }
}
