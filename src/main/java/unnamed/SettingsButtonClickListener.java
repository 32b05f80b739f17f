/*
 * Keeps the About activity it was built with and, on each click, calls AboutActivity.openSettings
 * for that activity.
 */
package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.AboutActivity;

/**
 * Settings button of the About screen.
 */
public class SettingsButtonClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public SettingsButtonClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AboutActivity.openSettings(activity);
    }
}
