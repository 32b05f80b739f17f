package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

/**
 * Accept button of the disclaimer: records the agreement, so later launches skip the disclaimer,
 * and acts on an SMS link the activity was started with.
 */
public class DisclaimerAcceptListener implements DialogInterface.OnClickListener {
    public final AftersalesRMAPairingActivity activity;

    public DisclaimerAcceptListener(AftersalesRMAPairingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored persistently under "agreedToTerms", which later launches check to skip the
        // disclaimer.
        PreferencesManager.putBoolean("agreedToTerms", true);
        // The shown flag is cleared before the SMS launch is handled.
        AftersalesRMAPairingActivity.setDisclaimerShown(activity, false);
        AftersalesRMAPairingActivity.handleSmsLaunch(activity);
    }
}
