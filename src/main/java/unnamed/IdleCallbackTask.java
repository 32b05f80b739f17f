/*
 * Runnable that sets or clears the Timing choreographer idle callback according to the flag fixed
 * at construction. It holds mIdleCallbackGuard so the change does not interleave with other code
 * locking that guard.
 */
package unnamed;

import com.facebook.react.modules.core.Timing;

public class IdleCallbackTask implements Runnable {
    public final Timing timing;
    public final boolean active;

    public IdleCallbackTask(Timing timing, boolean active) {
        this.timing = timing;
        this.active = active;
    }

    @Override
    public void run() {
        synchronized(this.timing.mIdleCallbackGuard) {
            if (this.active) {
                this.timing.setChoreographerIdleCallback();
            } else {
                this.timing.clearChoreographerIdleCallback();
            }

        }
    }
}
