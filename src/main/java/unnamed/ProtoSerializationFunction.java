/*
 * Function that casts its input to zzfd and returns what zza gives for zzfd.zze.zzd.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfd;

public final class ProtoSerializationFunction implements ProtoFunction {
    @Override
    public final Object apply(Object message) {
        return ((zzfd) message).zza(zzfd.zze.zzd, null, null);
    }
}
