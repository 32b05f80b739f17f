/*
 * Captures a zzb instance, a name and a time, and on run passes them to the static zzb.b,
 * deferring that call to whichever thread runs the task.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzb;

public final class MeasurementTask implements Runnable {
    public final zzb measurement;
    public final String name;
    public final long time;

    public MeasurementTask(zzb measurement, String name, long time) {
        this.measurement = measurement;
        this.name = name;
        this.time = time;
    }

    @Override
    public final void run() {
        zzb.b(this.measurement, this.name, this.time);
    }
}
