package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.VibrationTestActivity;

import java.util.Random;

/**
 * Audit mode "RandomVibration": each second the vibrator runs for a random part of that second,
 * or not at all, so the operator sees an uneven vibration.
 */
public class RandomVibrationRunnable implements Runnable {
    public final VibrationTestActivity activity;
    public final Random random = new Random();

    public RandomVibrationRunnable(VibrationTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a vibrator nothing happens. Otherwise half the runs vibrate, for 100 to 899 ms,
        // because nextInt(800) gives 0 to 799.
        if (VibrationTestActivity.getVibrator(this.activity) != null && random.nextBoolean()) {
            VibrationTestActivity.getVibrator(this.activity).vibrate(100 + random.nextInt(800));
        }
    }
}
