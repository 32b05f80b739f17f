/*
 * Task that runs a fixed sequence on the zzkc returned by zzgc.a(service): f, then zzq().zzd(),
 * then d, then c with the stored metadata.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgc;
import com.google.android.gms.measurement.internal.zzkc;
import com.google.android.gms.measurement.internal.zzm;

public final class RegisterUserTask implements Runnable {
    public final zzm metadata;
    public final zzgc service;

    public RegisterUserTask(zzgc service, zzm metadata) {
        this.service = service;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        zzgc.a(this.service).f();
        zzkc measurementService = zzgc.a(this.service);
        zzm userInfo = this.metadata;
        measurementService.zzq().zzd();
        measurementService.d();
        // metadata.zza must be a non-empty string; otherwise checkNotEmpty throws before c is
        // called.
        Preconditions.checkNotEmpty(userInfo.zza);
        measurementService.c(userInfo);
    }
}
