/*
 * Turns a row tap in the list dialog into a position callback: the dialog is dismissed first, then
 * the optional listener receives the tapped index, which the dialog passes in as which.
 */
package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.DisplayListAlertDialogBuilder;

/**
 * Row of the list dialog: closes the dialog and reports the chosen position to the listener.
 */
public class DisplayListItemClickListener implements DialogInterface.OnClickListener {
    public final DisplayListAlertDialogBuilder builder;
    public final DisplayListAlertDialogBuilder.OnListItemSelectedListener listener;

    public DisplayListItemClickListener(DisplayListAlertDialogBuilder builder, DisplayListAlertDialogBuilder.OnListItemSelectedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null listener is allowed; the dialog still closes, but the choice is not passed on.
        if (listener != null) {
            listener.onListItemSelected(which);
        }
    }
}
