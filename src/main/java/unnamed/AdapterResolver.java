/*
 * Finds a zzcfk loader for a key by trying the primary map first for every type, then a fallback
 * chosen by type. Type 1 asks the zzbjv from delegateProvider, type 4 checks the lazy map and then
 * the secondary map, and other types give null. Fallback loaders are wrapped through zzbka.zza to
 * match the return type.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbhy;
import com.google.android.gms.internal.ads.zzbjv;
import com.google.android.gms.internal.ads.zzbka;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbui;
import com.google.android.gms.internal.ads.zzcfk;
import com.google.android.gms.internal.ads.zzchn;
import com.google.android.gms.internal.ads.zzdvv;

import java.util.Map;

public final class AdapterResolver implements zzbjv<zzbka> {
    public final zzbui appSettings;
    public final Map<String, zzcfk<zzbka>> primaryLoaders;
    public final Map<String, zzcfk<zzbtp>> secondaryLoaders;
    public final Map<String, zzchn<zzbtp>> lazyLoaders;
    public final zzdvv<zzbjv<zzbhy>> delegateProvider;

    public AdapterResolver(Map<String, zzcfk<zzbka>> primaryLoaders,
                                          Map<String, zzcfk<zzbtp>> secondaryLoaders,
                                          Map<String, zzchn<zzbtp>> lazyLoaders,
                                          zzdvv<zzbjv<zzbhy>> delegateProvider,
                                          zzbui appSettings) {
        this.primaryLoaders = primaryLoaders;
        this.secondaryLoaders = secondaryLoaders;
        this.lazyLoaders = lazyLoaders;
        this.delegateProvider = delegateProvider;
        this.appSettings = appSettings;
    }

    @Override
    @Nullable
    public final zzcfk<zzbka> zze(int type, String key) {
        // A primary hit wins whatever the type, so a key present there never reaches the
        // fallbacks.
        zzcfk<zzbka> loader = primaryLoaders.get(key);
        if (loader != null) {
            return loader;
        } else if (type != 1) {
            if (type != 4) {
                return null;
            } else {
                // For type 4 the lazy map is preferred, and the secondary map is read only when
                // the lazy map has no entry: a key found only in secondaryLoaders returns its
                // wrapped loader.
                zzchn<zzbtp> lazyLoader = lazyLoaders.get(key);
                if (lazyLoader != null) {
                    return zzbka.zza(lazyLoader);
                } else {
                    zzcfk<zzbtp> secondaryLoader = secondaryLoaders.get(key);
                    return secondaryLoader != null ? zzbka.zza(secondaryLoader) : null;
                }
            }
        } else if (appSettings.zzaid() == null) {
            return null;
        } else {
            zzcfk<zzbhy> delegateLoader = delegateProvider.get().zze(type, key);
            return delegateLoader == null ? null : zzbka.zza(delegateLoader);
        }
    }
}
