/*
 * Counts volume-up and volume-down presses up to a shared target, and fails once wrong keys reach
 * a limit. onKeyPress updates the counters; updateKeyPress is re-queued every 250 ms, turns the
 * counters into an HTML summary and sets the system result. FAIL is never cleared by later
 * evaluation, and PASS needs both counts at the target. setup and teardown reset the per-direction
 * passed flags that updateKeyPress sets.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.view.KeyEvent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyCodeFormatter;

/**
 * The counters, flags and wrong-press total shared by onKeyPress and updateKeyPress drive the
 * result and the HTML summary.
 */
public class AudioControlTest extends VolumeButtonTest {

    /**
     * Capped at targetCount by onKeyPress; setup resets both to 0.
     */
    public int volumeUpCount;
    public int volumeDownCount;

    /**
     * Set to true by updateKeyPress once a count reaches targetCount and the result is not FAIL;
     * cleared by setup and teardown.
     */
    public boolean volumeDownPassed;
    public boolean volumeUpPassed;

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public void init() {
        super.init();

        DeviceDescriptor deviceDescriptor =
                DeviceDescriptorManager.getInstance()
                        .getDeviceDescriptor();

        setName(R.string.audio_control_test_label);

        setIconImage(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_volume_down.png"));

        setThumbnail(
                deviceDescriptor.getFileDrawable(
                        "images/test_icons/test_icon_volume_down.png"));

        setTestDescription();
    }


    /**
     * The details image follows the configured volume button position; RIGHT and RIGHT_REVERSE
     * share one image.
     */
    @Override
    public void setTestDescription() {

        DeviceDescriptor deviceDescriptor =
                DeviceDescriptorManager.getInstance()
                        .getDeviceDescriptor();

        setDescription(R.string.audio_control_test_description);

        // Set details image based on volume button location

        switch (deviceDescriptor.getVolumeButtonsPosition()) {
            case LEFT:
                setDetailsImage("images/test_panels/audio_control_test_left.png");
                break;
            case RIGHT:
            case RIGHT_REVERSE:
                setDetailsImage("images/test_panels/audio_control_test_right.png");
                break;
            case BACK:
                setDetailsImage("images/test_panels/audio_control_test_back.png");
                break;
            // Any other position leaves the details image unchanged.
            default:
                break;
        }
    }

    /**
     * Returns -1 instead of a single key code, because onKeyPress checks both volume keys itself.
     */
    @Override
    public int getKeyCode() {
        return -1;
    }

    public boolean isVolumeDownPassed() {
        return volumeDownPassed;
    }

    public boolean isVolumeUpPassed() {
        return volumeUpPassed;
    }

    /**
     * Resets after super.setup, so each run starts from zero counts and cleared flags.
     */
    @Override
    public void setup() {
        super.setup();
        volumeUpCount = 0;
        volumeDownCount = 0;
        setVolumeUpPassed(false);
        setVolumeDownPassed(false);
    }

    /**
     * Ignores keys while enabled is false. Returns true only for a counted volume press. A volume
     * press beyond targetCount is neither counted nor wrong; any other key adds one wrong press.
     */
    @Override
    public boolean onKeyPress(int keyCode) {

        boolean isDownPress = false;

        if (enabled) {
            lastKeyCode = keyCode;

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (volumeUpCount < targetCount) {
                    volumeUpCount++;
                    isDownPress = true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (volumeDownCount < targetCount) {
                    volumeDownCount++;
                    isDownPress = true;
                }
            } else {
                wrongKeyPressCount++;
            }
        }
        return isDownPress;
    }

    @Override
    public TestState updateKeyPress() {

        StringBuilder resultSummary = new StringBuilder();


        // The key-press line is omitted while lastKeyCode is -1.
        if (lastKeyCode != -1) {
            resultSummary.append(
                    String.format(
                            getContext().getString(R.string.button_test_key_press),
                            HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(
                                    lastKeyCode))));
        }

        resultSummary.append("<br>");

        if (wrongKeyPressCount > 0) {
            resultSummary.append(String.format(
                    getContext().getString(R.string.button_test_failed_count),
                    wrongKeyPressCount));
        }

        resultSummary.append("<br>");

        // Once FAIL, neither check runs again, so FAIL stays even if both counts later reach the
        // target.
        if( getSystemResult() != TestResult.TestExecutionResult.FAIL ) {
            // The wrong-press limit is checked first, so reaching it fails the test even when both
            // counts are also complete.
            if (wrongKeyPressCount >= wrongPressLimit) {
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            } else if (volumeUpCount >= targetCount && volumeDownCount >= targetCount) {
                setSystemResult(TestResult.TestExecutionResult.PASS);
            }
        }

        String label = getContext().getString(R.string.audio_control_test_volume_up);
        String status;
        // Example: with targetCount 3, up 3 and down 1, and no fail, up shows pass and sets
        // volumeUpPassed, while down shows waiting with 1 of 3.
        if( getSystemResult() == TestResult.TestExecutionResult.FAIL) {
            status = getContext().getString(R.string.fail_html);
        } else if( volumeUpCount >= targetCount ) {
            status = getContext().getString(R.string.pass_html);
            setVolumeUpPassed( true );
        } else {
            status = getContext().getString(R.string.waiting_html);
        }
        resultSummary.append(
                String.format(label,
                        volumeUpCount, targetCount,
                        status));

        resultSummary.append("<br>");

        label = getContext().getString(R.string.audio_control_test_volume_down);
        if( getSystemResult() == TestResult.TestExecutionResult.FAIL) {
            status = getContext().getString(R.string.fail_html);
        } else if( volumeDownCount >= targetCount ) {
            status = getContext().getString(R.string.pass_html);
            setVolumeDownPassed( true );
        } else {
            status = getContext().getString(R.string.waiting_html);
        }
        resultSummary.append(
                String.format(label,
                        volumeDownCount, targetCount,
                        status));

        setResults(resultSummary.toString());

        // Both branches re-queue after 250 ms; a required headset routes to waitHeadsetUnplug
        // instead of repeating this method.
        if (headsetRequired) {
            return new TimerTestState(this, "WAIT_HEADSET_UNPLUG", "waitHeadsetUnplug", 250);
        } else {
            return new TimerTestState(this, "UPDATE_KEY_PRESS", "updateKeyPress", 250);
        }
    }


    /**
     * Clears both passed flags after the parent teardown.
     */
    @Override
    public void teardown() {
        super.teardown();
        setVolumeUpPassed(false);
        setVolumeDownPassed(false);
    }

    public void setVolumeUpPassed(boolean volumeUpPassed) {
        this.volumeUpPassed = volumeUpPassed;
    }

    public void setVolumeDownPassed(boolean volumeDownPassed) {
        this.volumeDownPassed = volumeDownPassed;
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.audio_control_test_instruction_dialog;
    }
}
