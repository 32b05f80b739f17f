/*
 * Runnable wrapper that, when run by whatever executor or handler receives it, passes the stored
 * GoogleApiManager.zaa callback to the static method zaa.b.
 */
package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class ApiCallbackRunnable implements Runnable {
    public final GoogleApiManager.zaa callback;

    public ApiCallbackRunnable(GoogleApiManager.zaa callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        GoogleApiManager.zaa.b(this.callback);
    }
}
