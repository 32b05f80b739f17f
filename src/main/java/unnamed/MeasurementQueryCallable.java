/*
 * Callable that takes an object from the zzgc service, calls f on it, then calls it again to
 * return the result of zze().zza for the metadata's zza field, the app id and the origin.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzgc;
import com.google.android.gms.measurement.internal.zzm;

import java.util.concurrent.Callable;

public final class MeasurementQueryCallable implements Callable {
    public final zzgc service;
    public final zzm appMetadata;
    public final String appId;
    public final String origin;

    public MeasurementQueryCallable(zzgc service, zzm appMetadata, String appId, String origin) {
        this.service = service;
        this.appMetadata = appMetadata;
        this.appId = appId;
        this.origin = origin;
    }

    @Override
    public final Object call() throws Exception {
        zzgc.a(service).f();
        return zzgc.a(service).zze().zza(appMetadata.zza, appId, origin);
    }
}
