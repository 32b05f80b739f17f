/*
 * Runnable that delivers a finished Task to the owner's listener while holding the owner's lock,
 * so a clear made under that lock cannot fall between the null check and the onComplete call.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class TaskCompleteNotifier implements Runnable {
    public final Task task;
    public final CancellableTaskListener owner;

    public TaskCompleteNotifier(CancellableTaskListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CancellableTaskListener.getLock(owner)) {
            if (CancellableTaskListener.getListener(owner) != null) {
                CancellableTaskListener.getListener(owner).onComplete(task);
            }
        }
    }
}
