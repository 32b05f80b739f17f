/*
 * Message handler that casts its first argument to zzbbc, gets its zzaag listener through zzzj and
 * calls zzqg on it when one is set; the map is not read.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaag;
import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzbbc;

import java.util.Map;

public final class WebViewReadyHandler implements zzadx {
    @Override
    public final void zza(Object webViewObject, Map unused) {
        zzaag listener = ((zzbbc) webViewObject).zzzj();
        if (listener != null) {
            listener.zzqg();
        }
    }
}
