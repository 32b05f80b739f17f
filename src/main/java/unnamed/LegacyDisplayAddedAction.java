package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.MobileHighDefinitionLinkLegacyTestActivity;

/**
 * An extra display came up on a device before API 17: the details image gives way to a surface
 * that the test's video player draws into.
 */
public class LegacyDisplayAddedAction implements Runnable {
    public final MobileHighDefinitionLinkLegacyTestActivity activity;

    public LegacyDisplayAddedAction(MobileHighDefinitionLinkLegacyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing when the image is missing or has no ViewGroup parent; no surface is added
        // then.
        if (activity.panelImageView != null && activity.panelImageView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) activity.panelImageView.getParent();
            // The image is hidden rather than removed, so it stays in the parent. The new surface
            // is appended after the parent's last child.
            activity.panelImageView.setVisibility(View.GONE);
            parent.addView(activity.new MobileHighDefinitionSurfaceView(activity, activity.test));
        }
    }
}
