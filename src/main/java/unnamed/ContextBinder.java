/*
 * Implements zzbou by casting each target passed to zzp to zzbms and calling its zzbv with the
 * stored context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbms;
import com.google.android.gms.internal.ads.zzbou;

public final class ContextBinder implements zzbou {
    public final Context context;

    public ContextBinder(Context context) {
        this.context = context;
    }

    @Override
    public final void zzp(Object target) {
        ((zzbms) target).zzbv(context);
    }
}
