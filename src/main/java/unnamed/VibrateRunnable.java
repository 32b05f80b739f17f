package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.VibrationTestActivity;

/**
 * Vibrates for up to 24 hours if the activity has a vibrator.
 */
public class VibrateRunnable implements Runnable {
    public final VibrationTestActivity activity;

    public VibrateRunnable(VibrationTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a vibrator the run does nothing.
        if (VibrationTestActivity.getVibrator(this.activity) != null) {
            // 86,400,000 ms is 24 hours.
            VibrationTestActivity.getVibrator(this.activity).vibrate(86400000L);
        }
    }
}
