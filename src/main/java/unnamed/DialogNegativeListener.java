package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.tests.LcdHoverPaintTest;

/**
 * Cancel of the Air View settings popup: the hover mode stays unsupported, so the test is told and
 * fails.
 */
public class DialogNegativeListener implements DialogInterface.OnClickListener {
    public final ShowSettingsPopupTask task;

    public DialogNegativeListener(ShowSettingsPopupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Assumes the activity's test is a LcdHoverPaintTest. Any other test throws
        // ClassCastException, after the dialog is already gone.
        dialog.dismiss();
        ((LcdHoverPaintTest) task.activity.getTest()).notifyPopupCancel();
    }
}
