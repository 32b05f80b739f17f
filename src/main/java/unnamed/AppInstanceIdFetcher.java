/*
 * Runnable that asks a zzel service for the app instance id matching the zzm metadata, passes a
 * non-null id to two accessors on the zzik object, then hands the id to the zzn callback. The
 * finally block reaches the callback on every path, including the early return and a
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzn;
import com.google.android.gms.measurement.internal.zzel;
import com.google.android.gms.measurement.internal.zzik;
import com.google.android.gms.measurement.internal.zzm;

public final class AppInstanceIdFetcher implements Runnable {
    public final zzn callback;
    public final zzm appMetadata;
    public final zzik measurementService;

    public AppInstanceIdFetcher(zzik measurementService, zzm appMetadata, zzn callback) {
        this.measurementService = measurementService;
        this.appMetadata = appMetadata;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stays null when no service is available or the call throws, so the callback then
        // receives null.
        String appinstanceId = null;
        try {
            zzel service = zzik.d(measurementService);
            if (service == null) {
                measurementService.zzr().zzf().zza("Failed to get app instance id");
                return;
            }
            appinstanceId = service.zzc(appMetadata);
            if (appinstanceId != null) {
                measurementService.zzf().zza(appinstanceId);
                measurementService.zzs().l.zza(appinstanceId);
            }
            zzik.e(measurementService);
        } catch (RemoteException re) {
            measurementService.zzr().zzf().zza("Failed to get app instance id", re);
        } finally {
            measurementService.zzp().zza(callback, appinstanceId);
        }
    }
}
