package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.AboutActivity;

/**
 * Build label of the About screen: a run of taps opens the settings, also in builds that hide the
 * settings button. The counter lives on the activity, so it starts again for each About screen.
 */
public class BuildTextClickListener implements View.OnClickListener {
    /**
     * Taps that open the settings. The original number is not known; 7 is the count Android uses
     * for its own build-number tap.
     */
    public static final int CLICKS_TO_OPEN_SETTINGS = 7;

    public final AboutActivity activity;

    public BuildTextClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AboutActivity.incrementClickCount(activity);
        // Example: the 7th tap opens the settings. The count then starts again, so the 14th tap
        // opens them again.
        if (AboutActivity.getClickCount(activity) >= CLICKS_TO_OPEN_SETTINGS) {
            // The count is reset before opening, so coming back needs a full run of taps again.
            AboutActivity.setClickCount(activity, 0);
            AboutActivity.openSettings(activity);
        }
    }
}
