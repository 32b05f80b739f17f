package unnamed;

import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.FullScreenTestActivity;

/**
 * Before KitKat the hidden navigation bar comes back on any touch: when it does, it is hidden
 * again (through NavigationBarRehidePost and HideNavigationBarTask).
 */
public class NavigationBarRehideListener implements View.OnSystemUiVisibilityChangeListener {
    public final FullScreenTestActivity activity;
    public final View decorView;

    public NavigationBarRehideListener(FullScreenTestActivity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A cleared flag means the bar is showing again. While the flag is still set the change is
        // ignored, so hiding does not trigger another hide.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            // Posted rather than done here, so the hide runs after this visibility callback has
            // returned.
            decorView.post(new NavigationBarRehidePost(this));
        }
    }
}
