package unnamed;

import android.widget.Button;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdHoverPaintTestActivity;

/**
 * Enables or disables the hover settings button as the test asks; there is no button when the
 * descriptor has no hover settings.
 */
public class UpdateSettingsButtonTask implements Runnable {
    public final LcdHoverPaintTestActivity activity;

    public UpdateSettingsButtonTask(LcdHoverPaintTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Button button = LcdHoverPaintTestActivity.getSettingsButton(activity);
        // Null when the descriptor has no hover settings; then there is nothing to enable.
        if (button != null) {
            button.setEnabled(LcdHoverPaintTestActivity.isSettingsButtonEnabled(activity));
        }
    }
}
