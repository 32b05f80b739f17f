/*
 * Handles a close message for a zzbbc view. It first calls zzmd on the view's zzzm() object when
 * that is present, then closes the zze overlay from zzyu(), falling back to zzyv(). When neither
 * exists it passes a message to zzawo.zzeu.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zze;
import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzawo;
import com.google.android.gms.internal.ads.zzbbc;

import java.util.Map;

public final class CloseOverlayHandler implements zzadx {
    public CloseOverlayHandler() {
    }

    @Override
    public final void zza(Object target, Map params) {
        zzbbc view = (zzbbc)target;
        if (view.zzzm() != null) {
            view.zzzm().zzmd();
        }

        zze overlay = view.zzyu();
        // At most one overlay is closed, and zzyv() is consulted only when zzyu() returns null.
        if (overlay != null) {
            overlay.close();
        } else {
            overlay = view.zzyv();
            if (overlay != null) {
                overlay.close();
            } else {
                zzawo.zzeu("A GMSG tried to close something that wasn't an overlay.");
            }
        }
    }
}
