/*
 * LruCache whose entry sizes come from a zzs sizer, so the constructor's capacity is counted in
 * that sizer's units.
 */
package unnamed;

import android.util.LruCache;

import com.google.android.gms.tagmanager.zzs;

public final class SizedLruCache<K, V> extends LruCache<K, V> {
    public final zzs sizer;

    public SizedLruCache(LruMemoryCache lruMemoryCache, int size, zzs sizer) {
        super(size);
        this.sizer = sizer;
    }

    @Override
    public final int sizeOf(K key, V value) {
        return sizer.sizeOf(key, value);
    }
}
