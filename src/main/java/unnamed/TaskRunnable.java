/*
 * Adapts a TaskRunner to Runnable by calling its execute when run. It also keeps the
 * MeasurementStorage task handle given at construction.
 */
package unnamed;

public class TaskRunnable implements Runnable {

    public final MeasurementStorage.TaskHandle handle;
    public final TaskRunner task;

    public TaskRunnable(MeasurementStorage.TaskHandle handle, TaskRunner task) {
        this.handle = handle;
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
