/*
 * Callback whose zzab reads the overlay's c view and calls zzsq on it only when that view is
 * non-null; the boolean argument is not read.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zze;
import com.google.android.gms.internal.ads.zzbbc;
import com.google.android.gms.internal.ads.zzbcp;

public final class AdOverlayListener implements zzbcp {
    public final zze overlay;

    @Override
    public final void zzab(boolean isResumed) {
        zzbbc view = this.overlay.c;
        if (view != null) {
            view.zzsq();
        }
    }

    public AdOverlayListener(zze overlay) {
        this.overlay = overlay;
    }
}
