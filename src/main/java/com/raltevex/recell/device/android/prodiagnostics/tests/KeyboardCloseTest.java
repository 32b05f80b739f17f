package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.res.Configuration;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult.TestExecutionResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;

/**
 * Passes once the hardware keyboard is slid back in (closed). KeyboardTestActivity reports the
 * keyboard state from onConfigurationChanged (hardKeyboardHidden YES); no key map is used.
 */
public class KeyboardCloseTest extends KeyboardTest {

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        super.init();
        setName(R.string.keyboard_close_test_label);
        setDescription(R.string.keyboard_close_test_description);
    }

    /**
     * Starts from the keyboard state of the current configuration. Only YES counts as hidden;
     * UNDEFINED does not, so a device reporting no keyboard never passes.
     */
    @Override
    public void setup() {
        super.setup();
        Configuration configuration = getContext().getResources().getConfiguration();
        setHardKeyboardHidden(configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TestState getFirstRunState() {
        // waitingKeyboardClose returns this same state and method name while it keeps polling.
        return new TestState(this, "WAITING_KEYBOARD_CLOSE", "waitingKeyboardClose");
    }

    /**
     * Polls the state set by the activity until the keyboard is slid back in (closed).
     * @return The next state, or null once the test has passed.
     */
    public TestState waitingKeyboardClose() {
        // If the keyboard was already closed at setup, the test passes on the first poll.
        if (isHardKeyboardHidden()) {
            setSystemResult(TestExecutionResult.PASS);
            setResults(getContext().getString(R.string.keyboard_test_completed));
            return null;
        }

        // The description tells the user what to do; nothing else is shown while waiting.
        return new TimerTestState(this, "WAITING_KEYBOARD_CLOSE", "waitingKeyboardClose", 100);
    }
}
