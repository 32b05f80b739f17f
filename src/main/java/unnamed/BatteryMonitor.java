/*
 * Tracks whether the device is charging: register reads the current status from the sticky
 * ACTION_BATTERY_CHANGED broadcast, then subscribes two receivers built around this monitor to
 * power connect and disconnect broadcasts. The registered flag makes register and unregister
 * idempotent, so repeated calls do not touch the Context again. isCharging returns the last stored
 * state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class BatteryMonitor {
    public static final IntentFilter batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    public static final IntentFilter powerConnectedFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
    public static final IntentFilter powerDisconnectedFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);

    public final Context context;
    public final BroadcastReceiver powerDisconnectedReceiver;
    public final BroadcastReceiver powerConnectedReceiver;
    public final AtomicBoolean registered;

    /**
     * Written by register and setCharging and read by isCharging; it stays false until something
     * writes it.
     */
    public boolean charging;

    public BatteryMonitor(Context context) {
        this.context = context;

        powerConnectedReceiver = new PowerConnectedReceiver(this);
        powerDisconnectedReceiver = new PowerDisconnectedReceiver(this);
        registered = new AtomicBoolean(false);
    }

    // Stores the charging state and returns it.
    public static boolean setCharging(BatteryMonitor monitor, boolean charging) {
        monitor.charging = charging;
        return charging;
    }

    public void register() {
        // getAndSet checks and sets the flag in one atomic step, so two calls cannot both register
        // the receivers.
        if (registered.getAndSet(true)) {
            return;
        }
        // Registering a null receiver returns the last sticky battery intent without subscribing;
        // it may be null, in which case status becomes -1 and charging false.
        Intent intent = context.registerReceiver(null, batteryChangedFilter);
        int status = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        // A full battery counts as charging: CHARGING or FULL give true, while DISCHARGING,
        // NOT_CHARGING, UNKNOWN or -1 give false.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        context.registerReceiver(powerConnectedReceiver, powerConnectedFilter);
        context.registerReceiver(powerDisconnectedReceiver, powerDisconnectedFilter);
    }

    public void unregister() {
        // Returns early unless register set the flag, because unregisterReceiver throws for a
        // receiver that is not registered.
        if (!registered.getAndSet(false)) {
            return;
        }
        context.unregisterReceiver(powerConnectedReceiver);
        context.unregisterReceiver(powerDisconnectedReceiver);
    }

    public boolean isCharging() {
        return charging;
    }
}
