/*
 * Runnable that reads the client stored in the owner's c field, takes its context from zzn and
 * calls zzu on the same client. It then passes zzik.a a ComponentName built from that context and
 * the measurement service class name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.gms.measurement.internal.zzik;
import com.google.android.gms.measurement.internal.zzjc;

/**
 * Hands the AppMeasurementService component to the owner's client.
 */
public final class ServiceStarter implements Runnable {

    public final zzjc owner;

    public ServiceStarter(zzjc owner) {
        this.owner = owner;
    }

    public final void run() {
        zzik client = this.owner.c;
        Context context = client.zzn();
        this.owner.c.zzu();
        zzik.a(client, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
    }

}
