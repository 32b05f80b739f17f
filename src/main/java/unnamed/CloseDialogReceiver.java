package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.tests.QuickClipButtonTest;

/**
 * On Lollipop and later the QuickClip key reaches the app only as a request to close the system
 * dialogs, so each broadcast counts as one press of the key. The update loop has ended there, so
 * the pass and the press count are set here, as ButtonTest.updateKeyPress would.
 */
public class CloseDialogReceiver extends BroadcastReceiver {
    public final QuickClipButtonTest test;

    public CloseDialogReceiver(QuickClipButtonTest test) {
        this.test = test;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The press is counted first, so the count below includes this broadcast.
        test.onKeyPress(test.getKeyCode());

        String statusHtml;
        // Example: with a target of 2, the second broadcast passes. A FAIL already recorded is
        // never changed to PASS.
        if (test.keyPressCount >= test.getTargetCount() && test.getSystemResult() != TestResult.TestExecutionResult.FAIL) {
            test.setSystemResult(TestResult.TestExecutionResult.PASS);
            statusHtml = test.getContext().getString(R.string.pass_html);
        } else {
            statusHtml = test.getContext().getString(R.string.waiting_html);
        }
        // The format takes the press count first, then the status HTML.
        test.setResults(String.format(test.getKeyPressCountString(), test.keyPressCount, statusHtml));
    }
}
