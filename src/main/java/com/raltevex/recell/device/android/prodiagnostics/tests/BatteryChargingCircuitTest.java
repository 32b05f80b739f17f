/*
 * Checks that the charger raises the battery level, across two separate runs linked by a stored
 * starting percentage. Each run polls the sticky ACTION_BATTERY_CHANGED broadcast through three
 * states. ensurePluggedIn waits for AC or USB power, ensureCharging waits for a charging or full
 * status and drops back if power is removed, and refreshValue repeats every 100 ms. setup picks
 * the mode: with no stored level it is a first run, which saves the current percentage and passes;
 * otherwise the current percentage is compared with the stored one and the test fails if it is
 * lower.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class BatteryChargingCircuitTest extends Test {
    public DeviceDescriptor descriptor;

    /**
     * Set in setup when no level is stored; init resets it to false.
     */
    public boolean firstRun;
    /**
     * Stored starting percentage, with -1 meaning none has been saved yet.
     */
    public Integer initialLevel;

    public static final String INITIAL_BATTERY_LEVEL = "initialBatteryLevel";

    public final String describeBatteryLevel(Intent batteryStatus) {
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Integer percentage that truncates, e.g. level 57 of scale 200 gives 28.
        int chargePct = level * 100 / scale;

        return  getContext().getString(R.string.battery_charging_circuit_test_current_level) +
                " " + chargePct + "%<br>";
    }

    public TestState ensureCharging() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver only returns the current sticky battery broadcast, so nothing stays
        // registered.
        Intent batteryStatus = ProDiagnostics.getInstance().getContext().registerReceiver(null, ifilter);

        // The current level is shown on every poll, followed by the wait-for-charge prompt.
        setResults(describeBatteryLevel(batteryStatus) + getContext().getString(R.string.battery_charging_circuit_test_wait_charge));

        int ret = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // Any other plug value, including the -1 default and wireless charging, sends the flow
        // back to waiting for a plug.
        if (ret == BatteryManager.BATTERY_PLUGGED_AC ||
            ret == BatteryManager.BATTERY_PLUGGED_USB) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // Plugged in but neither charging nor full retries this check after 100 ms.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL) {
                return new TestState(this, "REFRESH_VALUE", "refreshValue");
            } else {
                return new TimerTestState(this, "ENSURE_CHARGING", "ensureCharging", 100);
            }
        } else {
            return new TestState(this, "ENSURE_PLUGGED_IN", "ensurePluggedIn");
        }
    }

    public TestState ensurePluggedIn() {
        StringBuilder results = new StringBuilder();

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = ProDiagnostics.getInstance().getContext().registerReceiver(null, ifilter);

        results.append(describeBatteryLevel(batteryStatus));
        results.append(getContext().getString(R.string.battery_charging_circuit_test_plug_phone));
        // Shown before the check so the prompt appears while waiting; it is rewritten with the
        // pass mark once power is detected.
        setResults(results.toString());

        int ret = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        if (ret == BatteryManager.BATTERY_PLUGGED_AC ||
            ret == BatteryManager.BATTERY_PLUGGED_USB) {
            results.append(" - ").append(getContext().getString(R.string.pass_html));
            setResults(results.toString());
            setDetailsImage("images/test_panels/battery_test.png");

            return new TestState(this, "ENSURE_CHARGING", "ensureCharging");
        }

        // The details image switches between the plug-in prompt and the battery panel depending on
        // whether power is present.
        setDetailsImage("images/test_panels/usb_test_insert.png");
        return new TimerTestState(this, "ENSURE_PLUGGED_IN", "ensurePluggedIn", 100);
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "ENSURE_PLUGGED_IN", "ensurePluggedIn");
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BATTERY;
    }

    @Override
    public void init() {
        super.init();

        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.battery_charging_circuit_test_label);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_battery_charging.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_battery_charging.png"));

        firstRun = false;
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    @Override
    public boolean isSuspendable() {
        return true;
    }

    public TestState refreshValue() {
        StringBuilder results = new StringBuilder();

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = ProDiagnostics.getInstance().getContext().registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Same percentage that describeBatteryLevel computes; used here for storing and comparing.
        int chargePct = level * 100 / scale;

        results.append(describeBatteryLevel(batteryStatus));

        if (firstRun) {
            results.append(getContext().getString(R.string.battery_charging_circuit_test_plug_phone));
            results.append(" - ");
            results.append(getContext().getString(R.string.pass_html));
            setSystemResult(TestResult.TestExecutionResult.PASS);

            // Written on every poll of a first run, so the stored value is the latest level seen
            // before the test ends.
            PreferencesManager.putInt(INITIAL_BATTERY_LEVEL, chargePct);
        } else {
            // Re-read from preferences on each poll, replacing the value read in setup.
            initialLevel = PreferencesManager.getInt(INITIAL_BATTERY_LEVEL, -1);

            results.append(getContext().getString(R.string.battery_charging_circuit_test_initial_level));
            results.append(" ");
            results.append(initialLevel);
            results.append("%");

            // FAIL is sticky: with a stored 60%, a reading of 58% fails and the test stays failed
            // even if the level later reaches 61%, while PASS can still turn into FAIL.
            if (getSystemResult() != TestResult.TestExecutionResult.FAIL) {
                if (chargePct < initialLevel) {
                    setSystemResult(TestResult.TestExecutionResult.FAIL);
                } else {
                    setSystemResult(TestResult.TestExecutionResult.PASS);
                }
            }

            if (getSystemResult() == TestResult.TestExecutionResult.FAIL) {
                results.append(" - ");
                results.append(getContext().getString(R.string.fail_html));
            } else if (getSystemResult() == TestResult.TestExecutionResult.PASS) {
                results.append(" - ");
                results.append(getContext().getString(R.string.pass_html));
            }
        }

        setResults(results.toString());

        // Never returns null, so this state keeps polling every 100 ms and the result text keeps
        // updating.
        return new TimerTestState(this, "REFRESH_VALUE", "refreshValue", 100);
    }

    @Override
    public void setup() {
        super.setup();

        initialLevel = PreferencesManager.getInt(INITIAL_BATTERY_LEVEL, -1);

        // The -1 default means no earlier run stored a level.
        if (initialLevel == -1) {
            setDescription(R.string.battery_charging_circuit_test_description_first);
            firstRun = true;
        } else {
            setDescription(R.string.battery_charging_circuit_test_description_others);
        }
    }

    @Override
    public void teardown() {
        // Nothing to do here
    }
}
