/*
 * Builds and shows an alert dialog on the activity with its settings-popup message, a localized
 * title, and OK and Cancel buttons whose listeners each receive this task. Because it creates and
 * shows a dialog, run() must execute on the activity's UI thread.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdHoverPaintTestActivity;

public class ShowSettingsPopupTask implements Runnable {

    public final LcdHoverPaintTestActivity activity;

    public ShowSettingsPopupTask(LcdHoverPaintTestActivity ctx) {
        activity = ctx;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(LcdHoverPaintTestActivity.getSettingsPopupMessage(activity));
        builder.setTitle(activity.getString(R.string.air_view_settings));
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogPositiveListener(this));
        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogNegativeListener(this));
        builder.create().show();
    }
}
