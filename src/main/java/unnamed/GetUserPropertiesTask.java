/*
 * Measurement call that, when run, asks the object reached through zzx.c for the user properties
 * of the app and origin with the internal flag, sending them to the callback; b() instead sends
 * null to that same callback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class GetUserPropertiesTask extends zzx.a {
    public final zzx service;
    public final String appId;
    public final String origin;
    public final boolean includeInternal;
    public final zzk callback;

    public GetUserPropertiesTask(zzx service, String appId, String origin, boolean includeInternal, zzk callback) {
        // Qualified super call, needed because zzx.a is an inner class and must be bound to this
        // zzx instance.
        service.super();
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(service).getUserProperties(appId, origin, includeInternal, callback);
    }

    @Override
    public final void b() {
        callback.zza(null);
    }
}
