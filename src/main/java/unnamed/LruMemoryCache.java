/*
 * Cache backed by android.util.LruCache, through SizeAwareLruCache, which receives the zzs
 * callback along with the maximum size.
 */
package unnamed;

import android.annotation.TargetApi;
import android.util.LruCache;

import com.google.android.gms.tagmanager.zzs;

@TargetApi(12)
public final class LruMemoryCache<K, V> implements Cache<K, V> {
    public LruCache<K, V> cache;

    public LruMemoryCache(int i, zzs<K, V> sizeCallback) {
        // The maximum size handed to the LRU cache is fixed at 1048576, measured in whatever units
        // the size callback reports.
        this.cache = new SizeAwareLruCache(this, 1048576, sizeCallback);
    }

    @Override
    public final void put(K k, V v) {
        this.cache.put(k, v);
    }

    @Override
    public final V get(K k) {
        return this.cache.get(k);
    }
}
