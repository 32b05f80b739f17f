package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAHomeActivity;

/**
 * Wi-Fi icon of the RMA home screen: opens the system Wi-Fi settings so the user can turn Wi-Fi on.
 * The icon tint is refreshed in onWindowFocusChanged when the user comes back.
 */
public class WifiClickListener implements View.OnClickListener {
    public final AftersalesRMAHomeActivity activity;

    public WifiClickListener(AftersalesRMAHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No result is awaited; the Wi-Fi tint is refreshed in onWindowFocusChanged when the user
        // returns, not here.
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
