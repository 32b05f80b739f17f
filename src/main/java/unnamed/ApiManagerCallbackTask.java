/*
 * Runnable that, each time it runs, passes the GoogleApiManager.zaa fixed at construction to the
 * static method zaa.a.
 */
package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class ApiManagerCallbackTask implements Runnable {
    public final GoogleApiManager.zaa target;

    public ApiManagerCallbackTask(GoogleApiManager.zaa target) {
        this.target = target;
    }

    @Override
    public final void run() {
        GoogleApiManager.zaa.a(this.target);
    }
}
