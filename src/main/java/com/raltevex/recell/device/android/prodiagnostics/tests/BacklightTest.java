/*
 * Steps the screen backlight up and down through the device descriptor's brightness table, pushing
 * each level to a registered listener and pausing stepDelayMillis between steps. setup saves the
 * current level and, on devices that need it, the automatic-brightness mode, then forces manual
 * mode; teardown restores both, while suspendTest restores only the level. The test passes the
 * first time the top of the table is reached and then keeps cycling. In operator audit modes the
 * level actually applied is replaced by a random or a fixed value, while the result text still
 * shows the table entry.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.provider.Settings;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.BacklightTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BacklightTest extends Test {
    public static final String AUDIT_MODE_NO_CHANGE = "NoChange";
    public static final String AUDIT_MODE_RANDOM_CHANGE = "RandomChange";
    /**
     * Receives every level change; without one, applyBacklightLevel does nothing and setup records
     * no original level.
     */
    public BacklightTestListener listener;
    public int originalBrightness;
    public int originalAutoBrightnessMode;
    public int stepDelayMillis;
    /**
     * The next level to apply; cycleBrightness applies it, then computes the one after.
     */
    public int brightness;

    public interface BacklightTestListener {
        int getCurrentLevel();
        void updateBacklightLevel(int newValue);
    }

    /**
     * Position in brightnessSteps and direction of travel, +1 up or -1 down; setup resets both to
     * 0 and +1.
     */
    public int stepIndex = 0;
    public int stepDirection = 1;
    public static final int BRIGHTNESS_MAX = 100;
    public static final int BRIGHTNESS_NO_CHANGE = 42;
    public Random random;

    public DeviceDescriptor descriptor;

    public int[] brightnessSteps;

    public final void applyBacklightLevel(int level) {
        if (listener != null) listener.updateBacklightLevel(level);
    }

    public void clearBacklightTestListener(BacklightTestListener l) {
        // Only the listener currently registered can clear itself, so an old listener cannot
        // detach a newer one.
        if (this.listener == l) this.listener = null;
    }

    public TestState cycleBrightness() {
        int actualBrightness = brightness;
        // A level of 0 is replaced with 1
        if (brightness == 0) {
            actualBrightness = 1;
        }
        applyBacklightLevel(actualBrightness);
        setResults(String.format(getContext().getString(R.string.backlight_test_result), brightnessSteps[stepIndex]));

        // Worked example with a table of 10, 50, 100: successive calls apply 10, 50, 100, 50, 10,
        // 50 and so on, turning at each end; the pass is set on the call that applies 100 and is
        // set again at every later top.
        if (stepIndex >= brightnessSteps.length - 1 && stepDirection == 1) {
            stepDirection = -1;
            setSystemResult(TestResult.TestExecutionResult.PASS);
        } else if (stepIndex == 0 && stepDirection == -1) {
            stepDirection = 1;
        }

        stepIndex += stepDirection;

        brightness = brightnessSteps[stepIndex];
        // Audit modes only change the level applied next; stepIndex and the reported table value
        // keep following the table.
        if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_RANDOM_CHANGE)) {
            // Create current brightness step like random number (variable brightness)
            brightness = random.nextInt(BRIGHTNESS_MAX) + 1; // +1 to avoid a value of 0
        } else if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_NO_CHANGE)) {
            // Create current brightness step like a static number (bright will not change)
            brightness = BRIGHTNESS_NO_CHANGE;
        }

        // Always reschedules itself, so this method never ends the cycle on its own.
        return new TimerTestState(this, "CYCLE_BRIGHTNESS", "cycleBrightness", stepDelayMillis);
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return BacklightTestActivity.class;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(this, "CYCLE_BRIGHTNESS", "cycleBrightness");
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.backlight_test_instruction_dialog;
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
        return TestTypes.TestType.BACKLIGHT;
    }

    @Override
    public List<String> getValidTestAuditModes () {
        List<String> modes = new ArrayList<>();
        modes.add(AUDIT_MODE_NO_CHANGE);
        modes.add(AUDIT_MODE_RANDOM_CHANGE);
        return modes;
    }

    @Override
    public void init() {
        super.init();

        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.backlight_test_label);
        setDescription(R.string.backlight_test_description);
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_lcd_backlight.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_lcd_backlight.png"));
        setDetailsImage("images/test_panels/lcd_backlight_test.png");

        // Default delay of half a second per step; the timing arguments can replace it.
        stepDelayMillis = 500;
    }

    @Override
    public boolean isSuspendable() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setArgument(Argument arg) {
        if (arg.equals("timeBetweenSteps")) {
            // The value is raised to the descriptor's minimum delay, e.g. 200 ms with a 300 ms
            // minimum becomes 300 ms. The descriptor is read here, so init must have run.
            stepDelayMillis = Argument.getMiliSecondValue(arg.getValue());

            if (stepDelayMillis < descriptor.getMinimumBacklightChangeDelay()) {
                stepDelayMillis = descriptor.getMinimumBacklightChangeDelay();
            }
        } else if (arg.equals("deviceSpecificTimeBetweenSteps")) {
            Map<String, String> argMap = (Map<String, String>) Argument.getArgumentValue(arg);
            // Looks up by model number, then by commercial name; with no match the current delay
            // is kept.
            String argVal = argMap.get(descriptor.getModelNumber());

            if (argVal == null) argVal = argMap.get(descriptor.getCommercialName());

            // We don't force default here, since default has already been set
            if (argVal != null) {
                stepDelayMillis = Argument.getMiliSecondValue(argVal);

                if (stepDelayMillis < descriptor.getMinimumBacklightChangeDelay()) {
                    stepDelayMillis = descriptor.getMinimumBacklightChangeDelay();
                }
            }
        } else {
            return super.setArgument(arg);
        }

        return true;
    }

    public void setBacklightTestListener(BacklightTestListener l) {
        this.listener = l;
    }

    @Override
    public void setup() {
        super.setup();
        if (descriptor.shouldDisableAutomaticBacklight()) {
            // Saves the mode, 0 if unset, and forces manual so automatic brightness does not
            // override the test's levels.
            originalAutoBrightnessMode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        if (listener != null) {
            // Saved before any step is applied, so teardown and suspendTest can put it back.
            originalBrightness = listener.getCurrentLevel();
        }

        // Re-read on each setup, and the walk restarts at the first entry going up.
        brightnessSteps = descriptor.getBrightnessSteps();

        stepIndex = 0;
        stepDirection = 1;
        brightness = brightnessSteps[stepIndex];
        random = new Random();
        if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_RANDOM_CHANGE)) {
            // Create current brightness step like random number (variable brightness)
            brightness = random.nextInt(BRIGHTNESS_MAX) + 1; // +1 to avoid a value of 0
        } else if (isOperatorAuditTest() && getAuditMode().equals(AUDIT_MODE_NO_CHANGE)) {
            // Create current brightness step like a static number (bright will not change)
            brightness = BRIGHTNESS_NO_CHANGE;
        }
    }

    @Override
    public boolean supportsOperatorAuditTesting() {
        return true;
    }

    @Override
    public void suspendTest() {
        super.suspendTest();
        // Only the level is restored; the automatic-brightness mode stays manual until teardown.
        applyBacklightLevel(originalBrightness);
    }

    @Override
    public void teardown() {
        if (descriptor.shouldDisableAutomaticBacklight()) {
            // Restores the saved mode only under the same descriptor condition that changed it in
            // setup.
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, originalAutoBrightnessMode);
        }

        applyBacklightLevel(originalBrightness);
    }
}
