/*
 * Runnable that holds a name and timestamp and, when run, hands them with its measurement object
 * to the static zzb.a.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzb;

public final class MeasurementLoggingTask implements Runnable {
    public final zzb measurement;
    public final String name;
    public final long timestamp;

    public MeasurementLoggingTask(zzb measurement, String name, long timestamp) {
        this.measurement = measurement;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        zzb.a(this.measurement, this.name, this.timestamp);
    }
}
