/*
 * Worker task whose execute step, marked for the worker thread, calls WorkerController.runTask for
 * the controller it was built with.
 */
package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Worker task implementation for WorkerController.
 */
public final class OwnerWorkerTask extends WorkerTask {
    public final WorkerController owner;

    public OwnerWorkerTask(WorkerController owner, MeasurementServices services) {
        super(services);
        this.owner = owner;
    }

    @WorkerThread
    @Override
    public final void execute() {
        WorkerController.runTask(this.owner);
    }
}
