/*
 * Runnable that carries a call's JSON arguments and id to another thread, raises the running
 * thread to maximum priority, then invokes the owner's target, obtained through
 * CallDispatcher.getTarget, with them.
 */
package unnamed;

import org.json.JSONArray;

public class AsyncCallRunnable implements Runnable {
    public final CallDispatcher owner;
    public final JSONArray args;
    public final String callId;

    public AsyncCallRunnable(CallDispatcher owner, JSONArray args, String callId) {
        this.owner = owner;
        this.args = args;
        this.callId = callId;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        CallDispatcher.getTarget(this.owner).invoke(this.args, this.callId);
    }
}
