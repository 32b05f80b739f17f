/*
 * Handles OK in the dialog asking the user to enable NFC: it closes the dialog first, then opens
 * the system NFC settings screen, where the user can switch NFC on.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.NfcTestActivity;

/**
 * OK of the "enable NFC" dialog: opens the NFC settings.
 */
public class NfcEnableOkListener implements DialogInterface.OnClickListener {
    public final NfcTestActivity activity;

    public NfcEnableOkListener(NfcTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
