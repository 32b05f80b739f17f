package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;

/**
 * Start button of the pairing screen: submits the typed pairing code as it is.
 */
public class StartButtonListener implements View.OnClickListener {
    public final AftersalesRMAPairingActivity activity;

    public StartButtonListener(AftersalesRMAPairingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is passed untrimmed, so surrounding spaces or an empty field reach
        // submitPairingCode as typed.
        AftersalesRMAPairingActivity.submitPairingCode(activity,
                AftersalesRMAPairingActivity.getPairingCodeInput(activity).getText().toString());
    }
}
