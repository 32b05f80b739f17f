/*
 * Runs three steps in order on the service: calls zzif.a with the session and false, sets its zza
 * field to null, then passes null to zza on the object zzh() returns.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzif;
import com.google.android.gms.measurement.internal.zzig;

public final class ClearSessionTask implements Runnable {
    public final zzig session;
    public final zzif service;

    public ClearSessionTask(zzif service, zzig session) {
        this.service = service;
        this.session = session;
    }

    @Override
    public final void run() {
        zzif.a(this.service, this.session, false);
        this.service.zza = null;
        this.service.zzh().zza((zzig)null);
    }
}
