package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.DeviceColorAlertDialogBuilder;

/**
 * Row of the device colour dialog: closes the dialog and reports the chosen position to the listener.
 */
public class DeviceColorItemClickListener implements DialogInterface.OnClickListener {
    public final DeviceColorAlertDialogBuilder builder;
    public final DeviceColorAlertDialogBuilder.OnListItemSelectedListener listener;

    public DeviceColorItemClickListener(DeviceColorAlertDialogBuilder builder, DeviceColorAlertDialogBuilder.OnListItemSelectedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the listener runs, so it closes even if the listener
        // throws.
        dialog.dismiss();
        // A null listener is allowed, and the tap then only closes the dialog. which is the tapped
        // row's position.
        if (listener != null) {
            listener.onListItemSelected(which);
        }
    }
}
