/*
 * Dialog button that takes the user to the system location settings, closing the dialog first so
 * it is not left over the test screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.GPSTestActivity;

/**
 * Settings button of the "GPS disabled" dialog: opens the location settings.
 */
public class GpsSettingsClickListener implements DialogInterface.OnClickListener {
    public final GPSTestActivity activity;

    public GpsSettingsClickListener(GPSTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This action opens the location page directly rather than the general settings list.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
