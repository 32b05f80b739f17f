package unnamed;

public class ActivityUiRunnable implements Runnable {
    public final ActivityRef activityRef;

    public ActivityUiRunnable(ActivityRef activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        // Hands the work over to the activity's UI thread.
        this.activityRef.activity.runOnUiThread(new UiThreadTask(this));
    }
}
