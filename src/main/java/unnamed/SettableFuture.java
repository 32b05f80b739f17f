/*
 * A zzaxf future that zzb completes by passing the given value, which may be null, to the
 * inherited set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzab;
import com.google.android.gms.internal.ads.zzaxf;

public final class SettableFuture<T> extends zzaxf<T> implements zzab<T> {
    public SettableFuture() {
    }

    @Override
    public final void zzb(@Nullable T value) {
        super.set(value);
    }
}
