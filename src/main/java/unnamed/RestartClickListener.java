package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestJigActivity;

/**
 * Restart button of the NFC jig screen: runs the jig test again from the start.
 */
public class RestartClickListener implements View.OnClickListener {
    public final NfcTestJigActivity activity;

    public RestartClickListener(NfcTestJigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Repeats whatever test the activity holds at click time, which is read anew on each
        // click.
        ProDiagnostics.getInstance().getTestRunController().repeatTest(activity.getTest());
    }
}
