/*
 * Reads the sticky battery broadcast and a few power-supply files, then builds an HTML summary of
 * level, charge state, plug type, temperature, cycle count, capacity and health, judging each
 * enabled check against thresholds set through setArgument. updateBatteryInfo drives the work: it
 * calls the append helpers in a fixed order, since appendCapacity divides by the batteryLevel that
 * appendLevel stores first. It then reschedules itself every 250 ms. Any check may set FAIL, and
 * no later pass resets it, so one failure marks the whole test. The fields read during the run are
 * what teardown reports as test info.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.SIMUtils;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatteryHealthTest extends Test {
    /**
     * Charge in percent, stored by appendLevel. appendCapacity divides by it when it estimates
     * full capacity from the charge counter.
     */
    public int batteryLevel;
    /**
     * Localised charge-state label from getBatteryCharge. It starts empty so teardown has a value
     * even before the first reading.
     */
    public String chargingState = "";
    /**
     * Raw BatteryManager health constant, or -1 when the broadcast has no health extra.
     * getHealthName turns it into the reported name.
     */
    public int healthStatus;
    /**
     * Whole degrees Celsius, only assigned while the temperature check is enabled, so teardown
     * reports it only when it is above zero.
     */
    public int temperature;
    public int cycleCount;
    public int designCapacity;
    public int fullChargeCapacity;


    /**
     * Each threshold is -1 after init, setArgument clamps it to at least 0, and only a value above
     * 0 turns on its check.
     */
    public int cycleThreshold;
    public int capacityThreshold;
    public boolean doInternalCheck;
    /**
     * Compared in whatever unit appendTemperature displays, so a Fahrenheit threshold is needed
     * unless useCelsius is set.
     */
    public double temperatureThreshold;
    public boolean useCelsius;
    public DeviceDescriptor deviceDescriptor;

    /**
     * Counts 250 ms re-polls spent waiting for a health value other than UNKNOWN. After four
     * retries the test reports whatever it has.
     */
    public int retryCount = 0;

    public BatteryHealthTest() {
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        // The state names updateBatteryInfo, and that method returns states with the same names,
        // which keeps the test polling.
        return new TestState(this, "UPDATE_BATTERY_INFO", "updateBatteryInfo");
    }



    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.INTERNAL_BATTERY;
    }

    @Override
    public void init() {
        super.init();
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.battery_health_test_label);
        setDescription(R.string.battery_health_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_battery.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_battery.png"));
        setDetailsImage("images/test_panels/battery_test.png");
        // Sentinel values that leave the cycle, capacity and temperature checks off until
        // arguments arrive. The internal health check is on by default.
        cycleThreshold = -1;
        capacityThreshold = -1;
        doInternalCheck = true;
        temperatureThreshold = -1;
        useCelsius = false;
    }

    /**
     * Recognised arguments are clamped instead of rejected. For example, capacityThreshold 150
     * becomes 100 and -5 becomes 0, and both 0 and negative inputs leave that check disabled.
     * Unrecognised names go to the superclass.
     */
    @Override
    public boolean setArgument(Argument argument) {
        if (argument.getName().equals("cycleThreshold")) {
            cycleThreshold = Argument.getIntegerValue(argument.getValue());
            if (cycleThreshold < 0) {
                cycleThreshold = 0;
            }
            return true;
        } else if(argument.getName().equals("capacityThreshold")) {
            capacityThreshold = Argument.getIntegerValue(argument.getValue());
            if( capacityThreshold < 0) {
                capacityThreshold = 0;
            } else if(capacityThreshold > 100) {
                capacityThreshold = 100;
            }
            return true;
        } else if(argument.getName().equals("doInternalCheck")) {
            doInternalCheck = Argument.getBooleanValue(argument.getValue());
            return true;
        } else if (argument.getName().equals("temperatureThreshold")) {
            // The value is parsed as an integer and widened to double, so fractional temperature
            // thresholds cannot be given.
            temperatureThreshold = Argument.getIntegerValue(argument.getValue());
            if (temperatureThreshold < 0) {
                temperatureThreshold = 0;
            }
            return true;
        } else if (argument.getName().equals("useCelsius")) {
            useCelsius = Argument.getBooleanValue(argument.getValue());
            return true;
        }
        return super.setArgument(argument);
    }

    @Override
    public void teardown() {
        // The info list is cleared first so repeated teardowns do not stack entries. The optional
        // readings are added only when positive, so missing sysfs data is left out rather than
        // reported as 0.
        getTestInfo().clear();
        addTestInfo("batteryLevel", "int", String.valueOf(batteryLevel));
        addTestInfo("batteryHealth", "String", getHealthName(healthStatus));
        addTestInfo("chargingState", "String", chargingState);
        if (temperature > 0) {
            addTestInfo("batteryTemperature", "int", String.valueOf(temperature));
        }
        if (cycleCount > 0) {
            addTestInfo("batteryCycleCount", "int", String.valueOf(cycleCount));
        }
        if (designCapacity > 0){
            addTestInfo("batteryDesignCapacity", "int", String.valueOf(designCapacity));
        }
        if (fullChargeCapacity > 0) {
            addTestInfo("batteryFullChargeCapacity", "int", String.valueOf(fullChargeCapacity));
        }
    }

    /**
     * Maps a BatteryManager status constant to a localised label. Any value not listed, including
     * the -1 default, gives the unknown label.
     */
    public static String getBatteryCharge(Context context, int status) {
        String batteryCharge=context.getString(R.string.battery_health_test_status_unknown);
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                batteryCharge = context.getString(R.string.battery_health_test_status_charging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                batteryCharge = context.getString(R.string.battery_health_test_status_discharging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                batteryCharge = context.getString(R.string.battery_health_test_status_full);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                batteryCharge = context.getString(R.string.battery_health_test_status_not_charging);
                break;
        }
        return batteryCharge;
    }

    /**
     * Maps a BatteryManager health constant to a localised label. UNKNOWN, COLD or -1 all fall
     * through to the unknown label.
     */
    public static String getBatteryHealth(Context context, int health) {
        String batteryHealth = context.getString(R.string.battery_health_test_health_unknown);
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                batteryHealth = context.getString(R.string.battery_health_test_health_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                batteryHealth = context.getString(R.string.battery_health_test_health_good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                batteryHealth = context.getString(R.string.battery_health_test_health_overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                batteryHealth = context.getString(R.string.battery_health_test_health_over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                batteryHealth = context.getString(R.string.battery_health_test_health_unknown_failure);
                break;
        }
        return batteryHealth;
    }

    /**
     * Scales the raw level to percent with integer division. For example, level 57 on scale 100
     * gives 57, and level 150 on scale 200 gives 75.
     */
    public final void appendLevel(StringBuilder sb, Intent batteryReceiverIntent) {
        int level = batteryReceiverIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int batteryScale = batteryReceiverIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        batteryLevel = level * 100 / batteryScale;
        sb.append(getContext().getString(R.string.battery_health_test_level));
        sb.append(" ");
        sb.append(batteryLevel);
        sb.append("%");
        sb.append("<br>");
    }

    public final void appendStatus(StringBuilder sb, Intent batteryReceiverIntent) {
        int status = batteryReceiverIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        chargingState = getBatteryCharge(getContext(), status);
        sb.append(getContext().getString(R.string.battery_health_test_status));
        sb.append(" ");
        sb.append(chargingState);
        sb.append("<br>");
    }

    public final void appendPlugStatus(StringBuilder sb, Intent batteryReceiverIntent) {
        boolean usbCharge;
        int chargePlug = batteryReceiverIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Treats USB or the value 5 as a USB-type connection. That flag only matters in the
        // default branch, where it picks the non-standard label over unknown.
        usbCharge=chargePlug==BatteryManager.BATTERY_PLUGGED_USB||chargePlug==5;
        sb.append(getContext().getString(R.string.battery_health_test_plug_status));
        sb.append(" ");
        switch (chargePlug) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                sb.append(getContext().getString(R.string.battery_health_test_plug_status_ac));
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                sb.append(getContext().getString(R.string.battery_health_test_plug_status_usb));
                break;
            default:
                if (usbCharge) {
                    sb.append(getContext().getString(R.string.battery_health_test_plug_status_non_standard));
                } else {
                    sb.append(getContext().getString(R.string.battery_health_test_plug_status_unknown));
                }
                break;
        }
        sb.append("<br>");
    }

    /**
     * Skipped entirely unless temperatureThreshold is above zero.
     */
    public final void appendTemperature(StringBuilder sb, Intent batteryReceiverIntent) {
        if (temperatureThreshold > 0) {
            // The extra is in tenths of a degree Celsius, and the int division drops the fraction
            // before widening. For example, 315 becomes 31.0.
            double batteryTemp = batteryReceiverIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)/10;
            sb.append(getContext().getString(R.string.battery_health_test_temperature));
            sb.append(" ");
            temperature = (int) batteryTemp;
            if (useCelsius) {
                sb.append(temperature).append(" °C");
            } else {
                // Converts the truncated Celsius value, so 31 °C becomes 87.8 °F. The display
                // shows 87, but the threshold is compared against 87.8.
                batteryTemp = (batteryTemp * 1.8) + 32;
                sb.append((int) batteryTemp).append(" °F");
            }
            // The check passes only when the temperature is strictly below the threshold. Equal
            // counts as a failure.
            if (batteryTemp < temperatureThreshold) {
                sb.append(" - ");
                sb.append(getContext().getString(R.string.pass_html));
            } else {
                sb.append(" - ");
                sb.append(getContext().getString(R.string.fail_html));
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
            sb.append("<br>");
        }
    }

    /**
     * Returns the health constant so updateBatteryInfo can decide whether to re-poll. With
     * doInternalCheck off, health is shown without any verdict.
     */
    public final int appendHealth(StringBuilder sb, Intent batteryReceiverIntent) {
        healthStatus = batteryReceiverIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        sb.append(getContext().getString(R.string.battery_health_test_internal_check));
        sb.append(" ");
        sb.append(getBatteryHealth(getContext(), healthStatus));
        if (doInternalCheck) {
            // UNKNOWN is treated as not ready yet rather than as a failure. While retries remain,
            // the partial text with a waiting marker is published at once so the screen is not
            // blank. After four retries no verdict is appended.
            if (healthStatus == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                //wait for some results
                if (retryCount < 4) {
                    sb.append(" - ");
                    sb.append(getContext().getString(R.string.waiting_html));
                    setResults(sb.toString());
                }
            } else if (healthStatus == BatteryManager.BATTERY_HEALTH_GOOD) {
                sb.append(" - ");
                sb.append(getContext().getString(R.string.pass_html));
            } else {
                sb.append(" - ");
                sb.append(getContext().getString(R.string.fail_html));
                // Any health other than GOOD or UNKNOWN, for example OVERHEAT or DEAD, fails the
                // test.
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            }
        }
        return healthStatus;
    }

    /**
     * Fixed English names for the reported test info, independent of the device locale. Unlisted
     * values give UNKNOWN.
     */
    public static String getHealthName(int health) {
        String healthName = "UNKNOWN";
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthName = "DEAD";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthName = "GOOD";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthName = "OVERHEAT";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthName = "OVER VOLTAGE";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthName = "UNSPECIFIED FAILURE";
                break;
        }
        return healthName;
    }

    public TestState updateBatteryInfo() {
        StringBuilder sb = new StringBuilder();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent.
        // Nothing stays registered, so each poll takes a fresh snapshot.
        Intent batteryReceiverIntent = ProDiagnostics.getInstance().getContext().registerReceiver(null, ifilter);
        // Consumer builds show only the health line and never increment retryCount. Every other
        // build runs the full set of checks below.
        if (BuildConfigUtils.isConsumer()) {
            appendHealth(sb, batteryReceiverIntent);
        } else {
            // Order matters: appendLevel must set batteryLevel before appendCapacity uses it as a
            // divisor.
            appendLevel(sb, batteryReceiverIntent);
            appendStatus(sb, batteryReceiverIntent);
            appendPlugStatus(sb, batteryReceiverIntent);
            appendTemperature(sb, batteryReceiverIntent);
            appendCycleCount(sb);
            appendCapacity(sb);
            int health = appendHealth(sb, batteryReceiverIntent);
            if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                // While health is UNKNOWN, up to four quick retries return early without the final
                // setResults or PASS. Once retryCount reaches 4, the code falls through and
                // publishes the results as they stand.
                if (retryCount < 4) {
                    retryCount++;
                    return new TimerTestState(this, "UPDATE_BATTERY_INFO", "updateBatteryInfo", 250);
                }
            }
        }
        setResults(sb.toString());
        //don't override Failure
        if (getSystemResult() != TestResult.TestExecutionResult.FAIL) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }

        // Every completed pass schedules another run after 250 ms, so the readout keeps refreshing
        // while the test is shown.
        return new TimerTestState(this, "UPDATE_BATTERY_INFO", "updateBatteryInfo", 250);
    }

    public final void appendCapacity(StringBuilder sb) {
        // A capacity from the device descriptor takes priority. Otherwise the bundled model table
        // is searched, and -1 means no design capacity is known.
        if (deviceDescriptor.getBatteryCapacity() > 0) {
            designCapacity = deviceDescriptor.getBatteryCapacity();
        } else {
            designCapacity = getDesignCapacity();
        }

        String fullCapacity;
        String chargeCounter;
        boolean isChargeCounter = false;
        fullCapacity = getFullChargeCapacity();
        chargeCounter = getChargeCounter();
        // Falls back to the charge counter only when charge_full cannot be read. The counter
        // reflects the current charge, so it is scaled up by the level below.
        if (fullCapacity == null && chargeCounter != null) {
            isChargeCounter = true;
            fullCapacity = chargeCounter;
        }
        if (fullCapacity != null) {
            int fullChargeLevelInt = Integer.parseInt(fullCapacity);
            if (isChargeCounter) {
                // Estimates full charge from the current charge. For example, a counter of 1500000
                // at 50% gives 3000000.
                fullChargeLevelInt = (fullChargeLevelInt * 100) / batteryLevel;
            }
            // Values above 999999 are taken to be in µAh and are converted to mAh. For example,
            // 3000000 becomes 3000.
            if (fullChargeLevelInt > 999999) {
                fullChargeLevelInt = fullChargeLevelInt/1000;
            }
            fullChargeCapacity = fullChargeLevelInt;
            int capacityPercentage = -1;
            if (designCapacity > 0) {
                // Percent of the design capacity, capped at 100. For example, 3000 mAh against a
                // 4000 mAh design gives 75, which fails a capacityThreshold of 80.
                capacityPercentage = (fullChargeLevelInt * 100) / designCapacity;
                if (capacityPercentage > 100) {
                    capacityPercentage = 100;
                }
            }
            sb.append(getContext().getString(R.string.battery_health_test_capacity));
            sb.append(" ");
            sb.append(fullChargeLevelInt);
            sb.append(" mAh");
            if (capacityPercentage > 0) {
                sb.append(" (");
                sb.append(capacityPercentage);
                sb.append("%)");
            }
            // No verdict is given when the design capacity is unknown, because capacityPercentage
            // then stays -1.
            if (capacityThreshold > 0 && capacityPercentage > 0) {
                if (capacityPercentage < capacityThreshold) {
                    sb.append(" - ");
                    sb.append(getContext().getString(R.string.fail_html));
                    setSystemResult(TestResult.TestExecutionResult.FAIL);
                } else {
                    sb.append(" - ");
                    sb.append(getContext().getString(R.string.pass_html));
                }
            }
            sb.append("<br>");
        }
    }

    public final void appendCycleCount(StringBuilder sb) {
        String cycleCountStr = getCycleCount();
        // Only a positive count is shown and stored. The file's first line must parse as an
        // integer.
        if (cycleCountStr != null && Integer.parseInt(cycleCountStr)>0){
            cycleCount = Integer.parseInt(cycleCountStr);
            sb.append(getContext().getString(R.string.battery_health_test_cycle_count));
            sb.append(" ");
            sb.append(cycleCountStr);
            if (cycleThreshold > 0) {
                // The check fails only when the count is strictly above the threshold. Reaching it
                // exactly still passes.
                if (Integer.parseInt(cycleCountStr) > cycleThreshold) {
                    sb.append(" - ");
                    sb.append(getContext().getString(R.string.fail_html));
                    setSystemResult(TestResult.TestExecutionResult.FAIL);
                } else {
                    sb.append(" - ");
                    sb.append(getContext().getString(R.string.pass_html));
                }
            }
            sb.append("<br>");
        }
    }

    /**
     * Single known path. The value is later treated as the current charge, not the full capacity.
     */
    public final String getChargeCounter() {
        List<String> possibleFiles = new ArrayList<>();
        possibleFiles.add("/sys/class/power_supply/battery/charge_counter");

        return readFirstAvailable(possibleFiles);
    }

    /**
     * Scans the bundled battery_data JSON array in order and returns designCapacity from the first
     * entry whose modelPattern is a substring of Build.MODEL. It returns -1 on no match or on a
     * read or parse error.
     */
    public final int getDesignCapacity() {
        InputStream inputStream = null;
        try {
            inputStream = ProDiagnostics.getInstance().getContext().getResources().openRawResource(R.raw.battery_data);
            JSONArray batteryData = new JSONArray(IOUtils.toString(inputStream));
            for (int batteryIndex = 0; batteryIndex < batteryData.length(); batteryIndex++) {
                JSONObject batteryChunk = batteryData.getJSONObject(batteryIndex);
                String modelPattern = batteryChunk.getString("modelPattern");
                int designCapactity;
                if (Build.MODEL.contains(modelPattern)) {
                        designCapactity = batteryChunk.getInt("designCapacity");
                        return designCapactity;
                }
            }
        } catch (JSONException jsonExc) {
            Log.e(SIMUtils.class.getSimpleName(), "Could not find battery data that we were looking for: " + jsonExc.getMessage());
        } catch (IOException e) {
            Log.e(SIMUtils.class.getSimpleName(), "Error reading battery file: " + e.getMessage());
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return -1;
    }

    public final String getCycleCount(){
        List<String> possibleFiles = new ArrayList<>();
        possibleFiles.add("/sys/class/power_supply/battery/cycle_count");
        possibleFiles.add("/sys/class/power_supply/battery/battery_cycle");
        return readFirstAvailable(possibleFiles);
    }

    /**
     * Only the first path that exists is read, through a cat process, and only its first line is
     * returned. If that read fails, the method returns null without trying the later paths. The
     * reader is closed and the process destroyed in every case.
     */
    public final String readFirstAvailable(List<String> possibleFiles) {
        BufferedReader reader = null;
        java.lang.Process process = null;
        try {
            for (String file : possibleFiles) {
                if ( new File(file).exists()) {
                    process = Runtime.getRuntime().exec("cat " + file);
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                    return reader.readLine();
                }
            }
        } catch (IOException e) {
            logger.log(Logger.Level.ERROR, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.log(Logger.Level.ERROR, e.getMessage());
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    public final String getFullChargeCapacity() {
        List<String> possibleFiles = new ArrayList<>();
        possibleFiles.add("/sys/class/power_supply/battery/charge_full");
        // fg_fullcapnom is a fallback only below Android N, and charge_full is always tried first.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N){
            possibleFiles.add("/sys/class/power_supply/battery/fg_fullcapnom");
        }
        return readFirstAvailable(possibleFiles);
    }

    @Override
    public boolean isSubjective() {
        return false;
    }

    @Override
    public boolean doesRunInBackground() {
        // The test runs without waiting for user input, and the isSubjective false above means its
        // verdict is fully automatic.
        return true;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }
}
