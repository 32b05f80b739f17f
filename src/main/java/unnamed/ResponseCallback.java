/*
 * Success callback that casts its result to zzahr and hands it, together with the stored tracker,
 * key and future, to the static zzaii.a for the owning zzaii. A result of any other type throws
 * ClassCastException at the cast.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzahr;
import com.google.android.gms.internal.ads.zzaii;
import com.google.android.gms.internal.ads.zzaxf;
import com.google.android.gms.internal.ads.zzaxj;

public final class ResponseCallback implements zzaxj {
    public final zzahk tracker;
    public final Object key;
    public final zzaxf future;
    public final zzaii owner;

    public ResponseCallback(zzaii owner, zzahk tracker, Object key, zzaxf future) {
        this.owner = owner;
        this.tracker = tracker;
        this.key = key;
        this.future = future;
    }

    @Override
    public final void zzh(Object result) {
        zzahr response = (zzahr) result;
        zzaii.a(this.owner, this.tracker, response, this.key, this.future);
    }
}
