/*
 * Adapts a plain Runnable to Fabric's BackgroundPriorityRunnable; the inherited run leads to
 * onRun, which here just runs the wrapped task.
 */
package unnamed;

import io.fabric.sdk.android.services.common.BackgroundPriorityRunnable;

public class PriorityTaskRunnable extends BackgroundPriorityRunnable {
    public final TaskScheduler owner;
    public final Runnable task;

    public PriorityTaskRunnable(TaskScheduler owner, Runnable task) {
        super();
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onRun() {
        this.task.run();
    }
}
