package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestActivity;

/**
 * Cancel of the "enable NFC" dialog: closes it (the activity keeps the dialog in enableDialog).
 */
public class NfcEnableCancelListener implements DialogInterface.OnClickListener {
    public final NfcTestActivity activity;

    public NfcEnableCancelListener(NfcTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses: NFC stays as it is and no settings screen opens.
        dialog.dismiss();
    }
}
