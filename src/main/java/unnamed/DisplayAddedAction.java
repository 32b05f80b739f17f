/*
 * Runnable that, when the activity's stored display id still resolves to a display, wraps that
 * display in a new VideoPresentation, stores it on the activity and shows it.
 */
package unnamed;

import android.view.WindowManager;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MobileHighDefinitionLinkApi17TestActivity;

public class DisplayAddedAction implements Runnable {
    public final MobileHighDefinitionLinkApi17TestActivity activity;

    public DisplayAddedAction(MobileHighDefinitionLinkApi17TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The display may be gone by the time this runs, so a null lookup skips all work.
        if (MobileHighDefinitionLinkApi17TestActivity.getDisplayManager(activity)
                .getDisplay(MobileHighDefinitionLinkApi17TestActivity.getDisplayId(activity)) != null) {
            MobileHighDefinitionLinkApi17TestActivity.setPresentation(activity,
                    activity.new VideoPresentation(activity,
                    MobileHighDefinitionLinkApi17TestActivity.getDisplayManager(activity)
                    .getDisplay(MobileHighDefinitionLinkApi17TestActivity.getDisplayId(activity))));
            try {
                MobileHighDefinitionLinkApi17TestActivity.getPresentation(activity).show();
            } catch (WindowManager.InvalidDisplayException ex) {
                MobileHighDefinitionLinkApi17TestActivity.getLogger(activity).log(Logger.Level.ERROR, "InvalidDisplayException");
                MobileHighDefinitionLinkApi17TestActivity.setPresentation(activity, null);
            }
        }
    }
}
