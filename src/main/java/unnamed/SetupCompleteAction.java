package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MobileHighDefinitionLinkApi17TestActivity;

/**
 * Once the MHL test is set up: the screen listens for displays being added or removed and for the
 * test's own display reports.
 */
public class SetupCompleteAction implements Runnable {
    public final MobileHighDefinitionLinkApi17TestActivity activity;

    public SetupCompleteAction(MobileHighDefinitionLinkApi17TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        // A null handler delivers display events on the looper of the thread running this action.
        activity.displayManager.registerDisplayListener(activity, null);
        // The activity serves as both the display listener and the test's new-display observer.
        activity.test.setNewDisplayObserver(activity);
    }
}
