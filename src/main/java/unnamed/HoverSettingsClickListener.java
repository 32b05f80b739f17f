package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdHoverPaintTestActivity;

/**
 * Hover settings button: opens the system settings, where the tester turns on finger hover (Air
 * View); the test checks the mode again on resume.
 */
public class HoverSettingsClickListener implements View.OnClickListener {
    public final LcdHoverPaintTestActivity activity;

    public HoverSettingsClickListener(LcdHoverPaintTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This opens the top-level settings screen, so the tester has to find the hover option
        // there. The mode is read again when the test resumes.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
