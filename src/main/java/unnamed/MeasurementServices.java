/*
 * Gives access to a Context, a Clock and objects of types zzet, zzfu and zzw through five getters.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzet;
import com.google.android.gms.measurement.internal.zzfu;
import com.google.android.gms.measurement.internal.zzw;

public interface MeasurementServices {
    Context zzn();

    Clock zzm();

    zzet zzr();

    zzfu zzq();

    zzw zzu();
}
