package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;

/**
 * Refuse button of the disclaimer: the app cannot be used without agreeing, so the pairing screen
 * is closed. The agreement stays unset and the disclaimer is shown again on the next launch.
 */
public class DisclaimerRefuseListener implements DialogInterface.OnClickListener {
    public final AftersalesRMAPairingActivity activity;

    public DisclaimerRefuseListener(AftersalesRMAPairingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish(), so it is not left attached to a closing
        // activity's window.
        dialog.dismiss();
        activity.finish();
    }
}
