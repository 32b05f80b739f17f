/*
 * Tag Manager function under the UPPERCASE_STRING name with one argument key, ARG0, whose value it
 * turns into a string with zzgj.zzc, upper-cases in the default locale and wraps again with
 * zzgj.zzi.
 */
package unnamed;

import com.google.android.gms.internal.gtm.zzb;
import com.google.android.gms.internal.gtm.zzl;
import com.google.android.gms.tagmanager.zzgj;

import java.util.Map;

/**
 * Returns the first argument converted to upper case.
 */
public final class UppercaseFunction extends TagFunction {
    public static final String FUNCTION_NAME = com.google.android.gms.internal.gtm.zza.UPPERCASE_STRING.toString();
    public static final String ARG_KEY = zzb.ARG0.toString();

    public UppercaseFunction() {
        super(FUNCTION_NAME, ARG_KEY);
    }

    @Override
    public final zzl zzb(Map<String, zzl> map) {
        return zzgj.zzi(zzgj.zzc(map.get(ARG_KEY)).toUpperCase());
    }

    @Override
    public final boolean zzgw() {
        return true;
    }
}
