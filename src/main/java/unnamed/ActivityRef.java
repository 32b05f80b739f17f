package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Before KitKat the navigation bar comes back on any touch; when it does, this listener posts
 * ActivityUiRunnable, which hides it again on the activity's UI thread.
 */
public class ActivityRef implements View.OnSystemUiVisibilityChangeListener {
    public final Activity activity;
    public final View decorView;

    public ActivityRef(Activity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            decorView.post(new ActivityUiRunnable(this));
        }
    }
}
