package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.GPSTestActivity;

/**
 * Cancel of the "GPS disabled" dialog: closes it; location updates are requested anyway.
 */
public class GpsCancelClickListener implements DialogInterface.OnClickListener {
    public final GPSTestActivity activity;

    public GpsCancelClickListener(GPSTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. It neither finishes the activity nor sets a result.
        dialog.dismiss();
    }
}
