/*
 * Reports through the measurement's zzf() object. When zzf() returns null, it logs a message via
 * log.zzf().zza. Otherwise it calls b() on the reporter's a, then passes the package name from
 * a.zzn() to reporter.zza.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzet;
import com.google.android.gms.measurement.internal.zzfm;
import com.google.android.gms.measurement.internal.zzfn;
import com.google.android.gms.measurement.internal.zzfx;

public final class InstallReferrerTask implements Runnable {
    public final zzfx measurement;
    public final zzet log;

    public InstallReferrerTask(zzfn service, zzfx measurement, zzet log) {
        this.measurement = measurement;
        this.log = log;
    }

    @Override
    public final void run() {
        if (this.measurement.zzf() == null) {
            this.log.zzf().zza("Install Referrer Reporter is null");
        } else {
            zzfm reporter = this.measurement.zzf();
            reporter.a.b();
            reporter.zza(reporter.a.zzn().getPackageName());
        }
    }
}
