package unnamed;

import android.os.CancellationSignal;

// Hooks a task and its cooperative cancel handler up with one another.
public class CancellationListener implements CancellationSignal.OnCancelListener {
    public final CancellableTask task;

    public CancellationListener(CancellableTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        // The cancel handler is told first, then the task is cancelled without interrupting its
        // thread.
        task.cancelHandler.cancel();
        task.cancel(false);
    }
}
