package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.KeyboardTestActivity;

/**
 * OK of the "show the on-screen keyboard with the hard keyboard" warning: opens the input method
 * settings so the user can switch it off. dialogShown is cleared, so when the user comes back
 * onWindowFocusChanged checks the setting again.
 */
public class KeyboardOkClickListener implements DialogInterface.OnClickListener {
    public final KeyboardTestActivity activity;

    public KeyboardOkClickListener(KeyboardTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before leaving, so when focus returns the setting is checked again and the
        // warning can come back if the on-screen keyboard is still enabled.
        activity.dialogShown = false;
        activity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }
}
