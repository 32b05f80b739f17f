/*
 * Swaps the fill screen's toast: any previous toast is cancelled, then a new one with the current
 * message is built, stored on the activity and shown.
 */
package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.gui.views.Toast;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdFillTestActivity;

/**
 * Replaces the fill screen's toast with one showing the activity's current toast message.
 */
public class ShowToastTask implements Runnable {
    public final LcdFillTestActivity activity;

    public ShowToastTask(LcdFillTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast old = LcdFillTestActivity.getToast(activity);
        // A null toast means none has been shown yet.
        if (old != null) {
            old.cancel();
        }
        Toast toast = new Toast(activity);
        toast.setText(LcdFillTestActivity.getToastMessage(activity));
        // It is stored before being shown so that the next run finds and cancels it.
        LcdFillTestActivity.setToast(activity, toast);
        toast.show();
    }
}
