package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK of the Air View settings popup: opens the system settings to change the hover mode; the test
 * checks the mode again on resume.
 */
public class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final ShowSettingsPopupTask task;

    public DialogPositiveListener(ShowSettingsPopupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This opens the general settings screen, not a particular hover page, so the user has to
        // find the option there.
        task.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
