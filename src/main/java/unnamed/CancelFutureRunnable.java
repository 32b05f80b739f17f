package unnamed;

import bolts.TaskCompletionSource;

import java.util.concurrent.ScheduledFuture;

/**
 * This runnable cancels {@link #future} and signals cancellation to the {@link #taskSource}.
 */
public final class CancelFutureRunnable implements Runnable  {

    public final ScheduledFuture future;
    public final TaskCompletionSource taskSource;

    public CancelFutureRunnable(ScheduledFuture future, TaskCompletionSource taskSource) {
        this.future = future;
        this.taskSource = taskSource;
    }

    public final void run() {
        // Passing true interrupts the future's thread if it is running; the task is then marked
        // cancelled, and trySetCancelled does not throw if it has already completed.
        this.future.cancel(true);
        this.taskSource.trySetCancelled();
    }
}
