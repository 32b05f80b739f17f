/*
 * zzcl subclass built with a name and a default string, whose a method keeps String values and
 * turns any other object, including null, into null.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.internal.measurement.zzcr;

public final class StringTypeConverter extends zzcl {
    public StringTypeConverter(zzcr zzcr, String name, String defaultValue) {
        super(zzcr, name, defaultValue, null);
    }

    @Override
    public final Object a(Object obj) {
        return obj instanceof String ? (String) obj : null;
    }
}
