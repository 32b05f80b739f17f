/*
 * Reads the sticky battery broadcast, converts the level to a percentage and compares it with the
 * minimumBatteryLevel argument. updateBatteryInfo shows both values as HTML and sets PASS or FAIL,
 * then reschedules itself every second. The verdict is recomputed on each poll, so it follows the
 * charge as it changes. teardown reports the last level read.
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
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BasicTestActivity;

public class BatteryLevelTest extends Test {
    /**
     * Defaults to 0 when the argument is not given, so any non-negative level then passes.
     */
    public int minimumLevel;
    /**
     * Holds a whole-number percent even though it is a float, because it comes from integer
     * division.
     */
    public float currentLevel;
    /**
     * The latest sticky battery intent, replaced on every poll.
     */
    public Intent lastIntent;

    public BatteryLevelTest() {
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BasicTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "UPDATE_BATTERY_INFO", "updateBatteryInfo");
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.BATTERY;
    }

    @Override
    public void init() {
        super.init();
        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.battery_level_test_label);
        setDescription(R.string.battery_level_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_battery.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_battery.png"));
        setDetailsImage("images/test_panels/battery_test.png");
    }

    @Override
    public boolean setArgument(Argument argument) {
        if (argument.getName().equals("minimumBatteryLevel")) {
            minimumLevel = Argument.getIntegerValue(argument.getValue());
            return true;
        }
        return super.setArgument(argument);
    }

    @Override
    public void teardown() {
        getTestInfo().clear();
        // Rounds the stored level for the integer info entry. Since the level is already whole,
        // the value is unchanged.
        addTestInfo("batteryLevel", "int", String.valueOf(Math.round(currentLevel)));
    }

    public TestState updateBatteryInfo() {
        StringBuilder sb = new StringBuilder();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver only fetches the current sticky ACTION_BATTERY_CHANGED intent, so no
        // listener is left registered.
        lastIntent = ProDiagnostics.getInstance().getContext().registerReceiver(null, ifilter);
        int level = lastIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int batteryScale = lastIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // The division happens in int before widening to float. For example, level 57 on scale 200
        // gives 28, not 28.5.
        currentLevel = level * 100 / batteryScale;
        sb.append(getContext().getString(R.string.battery_level_test_minimum));
        sb.append(" ");
        sb.append(minimumLevel);
        sb.append("%");
        sb.append("<br>");
        sb.append(getContext().getString(R.string.battery_level_test_current));
        sb.append(" ");
        sb.append(String.format("%.0f", currentLevel));
        sb.append("%");
        // The check passes at exactly the minimum. A failure sets FAIL but adds no marker text to
        // the display.
        if (currentLevel >= minimumLevel) {
            sb.append(" - ");
            sb.append(getContext().getString(R.string.pass_html));
            setSystemResult(TestResult.TestExecutionResult.PASS);
        } else {
            setSystemResult(TestResult.TestExecutionResult.FAIL);
        }
        setResults(sb.toString());
        // Each poll schedules the next one after 1000 ms, so the result can switch between PASS
        // and FAIL as the level changes.
        return new TimerTestState(this, "UPDATE_BATTERY_INFO", "updateBatteryInfo", 1000);
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }
}
