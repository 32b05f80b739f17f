/*
 * Reapplies SYSTEM_UI_FLAG_HIDE_NAVIGATION on the decor view held by the posting listener, because
 * the platform clears this flag on user interaction.
 */
package unnamed;

import android.view.View;

/**
 * Hides the navigation bar again (FullScreenTestActivity before KitKat).
 */
public class HideNavigationBarTask implements Runnable {
    public final NavigationBarRehidePost post;

    public HideNavigationBarTask(NavigationBarRehidePost post) {
        this.post = post;
    }

    @Override
    public void run() {
        post.listener.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
