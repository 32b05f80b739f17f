/*
 * Completion callback that, on success, treats the result as a zzbbc and calls its zzb with the
 * stored path and zzadx handler, while the failure callback takes no action.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzbbc;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzdcg;

public final class HandlerRegistration implements zzdcg {
    public final String path;
    public final zzadx handler;

    public HandlerRegistration(zzbxn owner, String path, zzadx handler) {
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object result) {
        ((zzbbc) result).zzb(this.path, this.handler);
    }

    @Override
    public final void zzb(Throwable error) {
    }
}
