package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;

/**
 * Bluetooth icon of the RMA home screen: opens the system Bluetooth settings so the user can turn
 * Bluetooth on. The icon tint is refreshed in onWindowFocusChanged when the user comes back.
 */
public class BluetoothClickListener implements View.OnClickListener {
    public final AftersalesRMAHomeActivity activity;

    public BluetoothClickListener(AftersalesRMAHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing comes back from the settings screen. The icon shows Bluetooth's state only after
        // the focus refresh.
        activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }
}
