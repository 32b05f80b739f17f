/*
 * Runnable that, when run, forwards the result reference, package name, property name and origin
 * to zza on the object reached through the service's zzx.zzw(). The AtomicReference is shared with
 * whoever built the task, so any value zza places there is visible to that caller.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzhc;

import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesQueryTask implements Runnable {
    public final zzhc service;
    public final AtomicReference resultRef;
    public final String packageName;
    public final String name;
    public final String origin;

    public UserPropertiesQueryTask(zzhc service, AtomicReference resultRef, String packageName,
                                   String name, String origin) {
        this.service = service;
        this.resultRef = resultRef;
        this.packageName = packageName;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() {
        this.service.zzx.zzw().zza(this.resultRef, this.packageName, this.name, this.origin);
    }
}
