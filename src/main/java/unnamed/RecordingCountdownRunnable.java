/*
 * Fills the activity's description view with the test's description text, formatted with the
 * recording countdown argument and rendered as HTML.
 */
package unnamed;

import android.text.Html;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.tests.RecordTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.RecordTestActivity;

public class RecordingCountdownRunnable implements Runnable {

    public final RecordTestActivity activity;
    public final Test test;

    public RecordingCountdownRunnable(RecordTestActivity activity, Test test) {
        this.activity = activity;
        this.test = test;
    }

    public void run() {
        if (this.test.getDescription() != null) {
            // The cast throws ClassCastException for any test that is not a RecordTest; a
            // description with no format specifier ignores the argument.
            RecordTestActivity.getDescriptionTextView(this.activity).setText(Html.fromHtml(String.format(this.test.getDescription(), new Object[]{Integer.valueOf(((RecordTest) this.test).getRecordingCountdownArgument())})));
        }
    }

}
