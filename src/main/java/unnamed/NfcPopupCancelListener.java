package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcOffTestActivity;

/**
 * Cancel of the "disable NFC" popup: closes it; it comes back on the next resume while NFC is on.
 */
public class NfcPopupCancelListener implements DialogInterface.OnClickListener {
    public final NfcOffTestActivity activity;

    public NfcPopupCancelListener(NfcOffTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses; nothing is stored, so the popup is not suppressed on later resumes.
        dialog.dismiss();
    }
}
