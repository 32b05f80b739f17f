/*
 * Wraps an OnCompleteListener so that a completed task is handed to the Executor as a
 * TaskCompleteNotifier, unless cancel has already cleared the listener. The listener field is read
 * and written under lock. The static getLock and getListener expose the lock and the listener to
 * outside code.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CancellableTaskListener<TResult> implements CancellableListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public OnCompleteListener<TResult> listener;

    public CancellableTaskListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    public static Object getLock(CancellableTaskListener owner) {
        return owner.lock;
    }

    public static OnCompleteListener getListener(CancellableTaskListener owner) {
        return owner.listener;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            // Once the reference is cleared, later onComplete calls return without dispatching.
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        synchronized (this.lock) {
            // Only this null check runs under lock; execute runs after the lock is released, so a
            // cancel that comes after the check does not stop the dispatch.
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new TaskCompleteNotifier<>(this, task));
    }
}
