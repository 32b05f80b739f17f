/*
 * Converts a zzcvb response into a newly built zzaun for the stored Android Context. apply copies
 * zzdkj and the string form of zzgjb from the response, zzbnh from the stored zzawv, and zzgjt
 * from the stored zzcvk as the ad unit id. It then returns the new object.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzaun;
import com.google.android.gms.internal.ads.zzawv;
import com.google.android.gms.internal.ads.zzcvb;
import com.google.android.gms.internal.ads.zzcvk;
import com.google.android.gms.internal.ads.zzczs;

public final class AdRequestMapper implements zzczs {
    public final zzawv requestInfo;
    public final Context context;
    public final zzcvk unitConfig;

    public AdRequestMapper(final Context context, final zzawv requestInfo, final zzcvk unitConfig) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.unitConfig = unitConfig;
    }

    @Override
    public final Object apply(Object input) {
        Context context = this.context;
        zzawv requestInfo = this.requestInfo;
        zzcvk unitConfig = this.unitConfig;
        // Input of any other type fails here with ClassCastException before anything is built.
        zzcvb response = (zzcvb)input;
        input = new zzaun(context);
        ((zzaun)input).zzej(response.zzdkj);
        ((zzaun)input).zzek(response.zzgjb.toString());
        ((zzaun)input).zzr(requestInfo.zzbnh);
        ((zzaun)input).setAdUnitId(unitConfig.zzgjt);
        return input;
    }
}
