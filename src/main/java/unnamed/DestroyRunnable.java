/*
 * Wraps a call to destroy on a stored zzbbc in a Runnable so it can run later; create returns a
 * new instance typed as Runnable.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbc;

public final class DestroyRunnable implements Runnable {
    public final zzbbc target;

    public DestroyRunnable(zzbbc target) {
        this.target = target;
    }

    public static Runnable create(zzbbc target) {
        return new DestroyRunnable(target);
    }

    @Override
    public final void run() {
        this.target.destroy();
    }
}
