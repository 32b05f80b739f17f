package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.DeviceColorAlertDialogBuilder;

/**
 * Cancel button of the device colour dialog: closes it without a choice.
 */
public class DeviceColorCancelListener implements DialogInterface.OnClickListener {
    public final DeviceColorAlertDialogBuilder builder;

    public DeviceColorCancelListener(DeviceColorAlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses. The selection listener is never called, so cancelling reports no
        // position.
        dialog.dismiss();
    }
}
