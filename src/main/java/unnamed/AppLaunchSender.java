/*
 * Runnable that sends the stored zzm metadata to the zzel returned by zzik.d(service). When that
 * result is null, it passes a discard message to zzr().zzf().zza and stops. After a successful
 * send, it calls zzj().zzad() if resetData is set, then a(remoteService, null, metadata), then
 * zzik.e on the same zzik.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzel;
import com.google.android.gms.measurement.internal.zzik;
import com.google.android.gms.measurement.internal.zzm;

public final class AppLaunchSender implements Runnable {
    public final zzm metadata;
    public final boolean resetData;
    public final zzik service;

    public AppLaunchSender(zzik service, zzm metadata, boolean resetData) {
        this.service = service;
        this.metadata = metadata;
        this.resetData = resetData;
    }

    @Override
    public final void run() {
        zzel remoteService = zzik.d(this.service);
        if (remoteService == null) {
            this.service.zzr().zzf().zza("Discarding data. Failed to send app launch");
            return;
        }
        try {
            remoteService.zza(this.metadata);
            if (this.resetData) {
                this.service.zzj().zzad();
            }
            zzik serviceOwner = this.service;
            serviceOwner.a(remoteService, null, this.metadata);
            zzik.e(serviceOwner);
        } catch (RemoteException e) {
            this.service.zzr().zzf().zza("Failed to send app launch to the service", e);
        }
    }
}
