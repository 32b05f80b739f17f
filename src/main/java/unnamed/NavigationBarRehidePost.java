/*
 * Posted on the decor view by NavigationBarRehideListener, this hands the hiding of the navigation
 * bar to the activity's UI thread through HideNavigationBarTask.
 */
package unnamed;

public class NavigationBarRehidePost implements Runnable {
    public final NavigationBarRehideListener listener;

    public NavigationBarRehidePost(NavigationBarRehideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.runOnUiThread(new HideNavigationBarTask(this));
    }
}
