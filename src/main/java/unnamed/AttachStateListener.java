/*
 * Forwards each attach of the observed view to the static zzbcs.a, together with the stored owner,
 * the stored callback and the constant 10; detaching does nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzaro;
import com.google.android.gms.internal.ads.zzbcs;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final zzbcs owner;
    public final zzaro callback;

    public AttachStateListener(zzbcs owner, zzaro callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        zzbcs.a(this.owner, view, this.callback, 10);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
