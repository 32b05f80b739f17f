package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

/**
 * Orientation listener of BasicActivity: hands each device angle to the ScreenOrientationManager,
 * which locks normal or upside-down portrait, and tells the activity when the lock changed.
 */
public class ScreenOrientationListener extends OrientationEventListener {
    public final BasicActivity basicActivity;
    public final Activity activity;

    /**
     * basicActivity gets the change callback, activity is what the manager rotates, and context
     * feeds the sensor listener.
     */
    public ScreenOrientationListener(BasicActivity basicActivity, Context context, Activity activity) {
        super(context);
        this.basicActivity = basicActivity;
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int angle) {
        // A device lying flat reports no angle; rotateScreen would read -1 as near 0 degrees.
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Read before rotateScreen so a changed lock can be seen. Known angles run from 0 to 359
        // degrees.
        ScreenOrientation previousOrientation = ScreenOrientationManager.getInstance().getScreenOrientation();
        ScreenOrientationManager.getInstance().rotateScreen(activity, angle);
        // The activity redraws only on a real change, not on every sensor angle.
        if (ScreenOrientationManager.getInstance().getScreenOrientation() != previousOrientation) {
            basicActivity.onScreenRotate();
        }
    }
}
