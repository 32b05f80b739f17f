/*
 * Clears the fill screen's toast through the activity's accessors: it is cancelled if present,
 * then the stored reference is set to null.
 */
package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.gui.views.Toast;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdFillTestActivity;

/**
 * Cancels the fill screen's toast, if one is showing, and forgets it.
 */
public class HideToastTask implements Runnable {
    public final LcdFillTestActivity activity;

    public HideToastTask(LcdFillTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast toast = LcdFillTestActivity.getToast(activity);
        if (toast != null) {
            toast.cancel();
        }
        // The reset also runs when no toast was stored, so afterwards the activity always holds
        // none.
        LcdFillTestActivity.setToast(activity, null);
    }
}
