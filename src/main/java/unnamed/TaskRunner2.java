/*
 * Runnable that forwards run() to holder.runTask(), so the call can be scheduled.
 */
package unnamed;

public final class TaskRunner2 implements Runnable {
   public final TaskHolder holder;

   public TaskRunner2(TaskHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      this.holder.runTask();
   }
}
