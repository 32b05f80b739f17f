/*
 * Casts the target to zzagk and registers, through zza, the zzadk handler zzcwz for the /log path
 * and zzcxh for the /result path.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadk;
import com.google.android.gms.internal.ads.zzagk;
import com.google.android.gms.internal.ads.zzahr;
import com.google.android.gms.internal.ads.zzavb;

public final class LogResultRouteRegistrar implements zzavb {
    public LogResultRouteRegistrar() {
    }

    @Override
    public final void zzh(Object target) {
        zzahr routes = (zzagk) target;
        routes.zza("/log", zzadk.zzcwz);
        routes.zza("/result", zzadk.zzcxh);
    }
}
