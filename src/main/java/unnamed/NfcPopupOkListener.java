package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcOffTestActivity;

/**
 * OK of the "disable NFC" popup: opens the NFC settings to switch NFC off.
 */
public class NfcPopupOkListener implements DialogInterface.OnClickListener {
    public final NfcOffTestActivity activity;

    public NfcPopupOkListener(NfcOffTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The same NFC settings screen serves for switching NFC on and off; the user turns it off
        // there.
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
