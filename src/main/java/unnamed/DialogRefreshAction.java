package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.recell.device.android.prodiagnostics.tests.MotionSensorBaseTest;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MotionSensorTestActivity;

import java.util.Locale;

/**
 * Runs on the UI thread after every average update. While the wrong-axis dialog is open it shows
 * the latest per-axis averages under its message, marking the axis being tested, so the user can
 * see when the device is held still again. Without an open dialog there is nothing to redraw.
 */
public class DialogRefreshAction implements Runnable {
    public final MotionSensorTestActivity activity;

    public DialogRefreshAction(MotionSensorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // axisValues is only set for the gyroscope test, the only one that opens the dialog.
        if (activity.dialog instanceof AlertDialog && activity.dialog.isShowing() && activity.axisValues != null) {
            // The message is rebuilt from WrongAxisAction.MESSAGE on each run, so old averages are
            // replaced, not appended.
            StringBuilder message = new StringBuilder(WrongAxisAction.MESSAGE).append("\n");
            for (MotionSensorBaseTest.Axis axis : MotionSensorBaseTest.Axis.values()) {
                // An axis missing from the map is shown as 0.00.
                Float value = activity.axisValues.get(axis);
                // The tested axis line starts with "> " and the others with two spaces, so the
                // names line up. Locale.US keeps the decimal point on every device, e.g. 0.5 shows
                // as 0.50.
                message.append("\n").append(axis == activity.currentAxis ? "> " : "  ")
                        .append(axis.getValue().toUpperCase(Locale.US)).append(": ")
                        .append(String.format(Locale.US, "%.2f", value == null ? 0f : value));
            }
            ((AlertDialog) activity.dialog).setMessage(message.toString());
        }
    }
}
