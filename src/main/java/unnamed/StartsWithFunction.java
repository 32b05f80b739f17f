/*
 * Template function registered under the string form of zza.STARTS_WITH that is true when the
 * string begins with the prefix.
 */
package unnamed;

import com.google.android.gms.internal.gtm.zza;
import com.google.android.gms.internal.gtm.zzl;

import java.util.Map;

public final class StartsWithFunction extends TemplateFunction {
    public static final String FUNCTION_NAME = zza.STARTS_WITH.toString();

    public StartsWithFunction() {
        super(FUNCTION_NAME);
    }

    @Override
    public final boolean evaluateString(String str, String prefix, Map<String, zzl> map) {
        // An empty prefix always matches, a null argument throws NullPointerException, and the map
        // is ignored.
        return str.startsWith(prefix);
    }

}
