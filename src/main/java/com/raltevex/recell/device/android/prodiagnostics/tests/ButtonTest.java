/*
 * Base for tests that pass when one key is pressed a set number of times and fail when too many
 * other keys are pressed. As a ButtonTestActivity.KeyPressListener it receives key events:
 * onKeyPress updates the counters, while onKeyDown and onKeyUp only report whether an event is
 * claimed. The first state, updateKeyPress, reruns every 250 ms, turning the counters into HTML
 * results and a PASS or FAIL. Subclasses supply getKeyCode and may add ignored keys and their own
 * count message.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.KeyCodeFormatter;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.ButtonTestActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ButtonTest extends Test implements ButtonTestActivity.KeyPressListener {

    /**
     * When false, onKeyPress changes no counter and returns false.
     */
    public boolean enabled;
    public int keyPressCount;
    /**
     * Stays -1 until a key reaches onKeyPress, which keeps the last-key line out of the results.
     */
    public int lastKeyCode;
    public String extraMessage;
    public int targetCount;
    /**
     * Only increased in non-consumer builds, so in a consumer build a wrong key never fails the
     * test.
     */
    public int wrongKeyPressCount;
    public int wrongPressLimit;
    /**
     * Set from the checkForHeadset argument and only reported through checkForHeadset.
     */
    public boolean headsetRequired;

    public boolean checkForHeadset() {
        return headsetRequired;
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return ButtonTestActivity.class;
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public TestState getFirstRunState() {
        return new TestState(ButtonTest.this, "UPDATE_KEY_PRESS", "updateKeyPress");
    }

    public List<Integer> getIgnoredKeyCodes() {
        return new ArrayList<>();
    }

    public abstract int getKeyCode();

    public String getKeyPressCountString() {
        return getContext().getString(R.string.button_test_key_count);
    }

    public int getTargetCount() {
        return targetCount;
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public void init() {
        super.init();

        // Defaults that setArgument can replace: one correct press passes, and one wrong press
        // fails.
        targetCount = 1;
        wrongPressLimit = 1;
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean onKeyDown(int keyCode) {

        // Claims the target key while no result is set and the count is at most targetCount. With
        // <=, the event is still claimed once the count has reached the target; for example,
        // targetCount 1 with keyPressCount 1 returns true.
        if ((keyCode == getKeyCode())
                && keyPressCount <= targetCount
                && getSystemResult() == TestResult.TestExecutionResult.INCOMPLETE) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyPress(int keyCode) {
        if (enabled) {
            // Ignored codes are claimed before lastKeyCode is touched, so they neither show as the
            // last key nor count as wrong.
            if (getIgnoredKeyCodes().contains(keyCode)) {
                return true;
            }

            lastKeyCode = keyCode;

            if (keyCode == getKeyCode()) {
                // Presses beyond targetCount return false and are not counted.
                if (keyPressCount < targetCount) {
                    ++keyPressCount;
                    return true;
                } else {
                    return false;
                }
            } else if (!BuildConfigUtils.isConsumer()) {
                ++wrongKeyPressCount;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        if ((keyCode == getKeyCode())
                && keyPressCount <= targetCount
                && getSystemResult() == TestResult.TestExecutionResult.INCOMPLETE) {
            return true;
        }

        return false;
    }

		/*
         *  buttonPressCount	Specify the number of times the button must be pressed
		 *
		 */

    @Override
    public boolean setArgument(Argument argument) {
        // Names not handled here go to Test.setArgument, and its answer is returned.
        switch (argument.getName()) {

            case "checkForHeadset":
                headsetRequired = Argument.getBooleanValue(argument.getValue());
                return true;

            case "buttonPressCount":
                targetCount = Argument.getIntegerValue(argument.getValue());
                return true;

            case "wrongButtonPressCount":
                wrongPressLimit = Argument.getIntegerValue(argument.getValue());
                return true;

            default:
                return super.setArgument(argument);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    @Override
    public void setup() {
        super.setup();

        // Resets the per-run counters only; targetCount and wrongPressLimit keep their configured
        // values.
        keyPressCount = 0;
        wrongKeyPressCount = 0;
        lastKeyCode = -1;
    }

    @SuppressLint("NewApi")
    public TestState updateKeyPress() {

        StringBuilder results = new StringBuilder();

        if (extraMessage != null) {
            results.append(extraMessage).append("<br>");
        }
        if (lastKeyCode != -1) {
            results.append(String.format(getContext().getString(R.string.button_test_key_press)
                    , HtmlUtils.addBold(KeyCodeFormatter.getLocalizedString(lastKeyCode))));
        }

        results.append("<br>");
        if (wrongKeyPressCount > 0) {
            results.append(String.format(getContext().getString(R.string.button_test_failed_count), wrongKeyPressCount));
        }
        results.append("<br>");

        // FAIL is final but PASS is not, because the wrong-press limit is checked first on every
        // poll. With targetCount 1 and wrongPressLimit 2, one correct press gives PASS, and two
        // later wrong presses turn it into FAIL.
        if (getSystemResult() != TestResult.TestExecutionResult.FAIL) {
            if (wrongKeyPressCount >= wrongPressLimit) {
                setSystemResult(TestResult.TestExecutionResult.FAIL);
            } else if (keyPressCount >= targetCount) {
                setSystemResult(TestResult.TestExecutionResult.PASS);
            }
        }

        String keyPressCountString = getKeyPressCountString();

        String failHtml;
        if (getSystemResult() == TestResult.TestExecutionResult.FAIL) {
            failHtml = getContext().getString(R.string.fail_html);
        } else if(getSystemResult() == TestResult.TestExecutionResult.PASS) {
            failHtml =  getContext().getString(R.string.pass_html);
        } else {
            failHtml = getContext().getString(R.string.waiting_html);
        }

        // The count message from getKeyPressCountString is filled with keyPressCount and then the
        // pass, fail or waiting HTML, so overriding strings must take the arguments in that order.
        results.append(String.format(keyPressCountString, keyPressCount, failHtml));

        setResults(results.toString());

        // Never returns null, so the counts keep refreshing every 250 ms after the result is
        // decided.
        return new TimerTestState(ButtonTest.this, "UPDATE_KEY_PRESS", "updateKeyPress", 250);
    }

    @Override
    public void teardown() {
    }

    @Override
    public boolean isSubjective() {
        return false;
    }
}
