/*
 * Error callback that passes whatever zzae error zzc receives to the held future's setException,
 * so the failure reaches whoever reads that future.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzaxf;
import com.google.android.gms.internal.ads.zzy;

public final class ExceptionForwarder implements zzy {
    public final zzaxf future;

    public ExceptionForwarder(zzaxf futureResult) {
        this.future = futureResult;
    }

    @Override
    public final void zzc(zzae e) {
        this.future.setException(e);
    }
}
