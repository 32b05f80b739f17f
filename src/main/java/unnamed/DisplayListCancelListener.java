package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.DisplayListAlertDialogBuilder;

/**
 * Cancel button of the list dialog: closes it without a choice.
 */
public class DisplayListCancelListener implements DialogInterface.OnClickListener {
    public final DisplayListAlertDialogBuilder builder;

    public DisplayListCancelListener(DisplayListAlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses. No position is reported and the listener is not called.
        dialog.dismiss();
    }
}
