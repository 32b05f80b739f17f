package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.tests.GyroscopeTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MotionSensorTestActivity;

/**
 * Shown on the UI thread after onWrongAxisMotion flagged the gyroscope test. The test waits in
 * waitForResumeAfterBadValue until OK is pressed, then restarts the interrupted rotation from zero.
 * The dialog is kept in the activity's dialog field, where DialogRefreshAction updates it.
 */
public class WrongAxisAction implements Runnable {
    public static final String MESSAGE = "The device was moved around the wrong axis or in the wrong direction. "
            + "Hold it as shown and press OK to start this rotation again.";

    public final MotionSensorTestActivity activity;
    public final GyroscopeTest gyroscopeTest;

    public WrongAxisAction(MotionSensorTestActivity activity, GyroscopeTest gyroscopeTest) {
        this.activity = activity;
        this.gyroscopeTest = gyroscopeTest;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(MESSAGE);
        // Not cancelable, so the test only goes on through OK.
        builder.setCancelable(false);
        // OK releases the test from waitForResumeAfterBadValue, which then restarts the rotation
        // from zero.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> gyroscopeTest.setReadyToContinue());
        // Stored before show so DialogRefreshAction can reach it while it is open; a new dialog
        // replaces the reference to any earlier one.
        activity.dialog = builder.create();
        activity.dialog.show();
    }
}
