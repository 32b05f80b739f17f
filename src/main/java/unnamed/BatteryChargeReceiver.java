/*
 * Reacts to battery-change broadcasts for one slot, keeping that slot's USB-power flag, poll
 * scheduler and transition state in SlotNumber. A fresh single-thread scheduler runs
 * BatteryPollTask at once and then every second, started only when the slot turns active while not
 * connected. Going inactive shuts any scheduler down and resets the transition.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.raltevex.recell.device.android.prodiagnostics.gui.views.SlotNumber;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Starts a once-per-second poll while the device is plugged in over USB and stops it otherwise.
 */
public class BatteryChargeReceiver extends BroadcastReceiver {
    public final SlotNumber slot;

    public BatteryChargeReceiver(SlotNumber slot) {
        super();
        this.slot = slot;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals (Intent.ACTION_BATTERY_CHANGED)) {
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // AC, wireless, unplugged and the -1 default for a missing extra all count as
            // inactive.
            boolean active = (plugged == BatteryManager.BATTERY_PLUGGED_USB);

            // Only a change of state acts, so repeated broadcasts with the same plug state never
            // start a second scheduler.
            if (active != SlotNumber.isActive(this.slot)) {
                SlotNumber.setActive(this.slot, active);

                if (SlotNumber.isActive(this.slot) && !SlotNumber.isConnected(this.slot)) {
                    SlotNumber.setExecutor(this.slot, Executors.newSingleThreadScheduledExecutor());
                    SlotNumber.getExecutor(this.slot)
                            .scheduleAtFixedRate(new BatteryPollTask(this), 0, 1, TimeUnit.SECONDS);

                } else if (!SlotNumber.isActive(this.slot)) {
                    // The executor may be null if the slot went active while connected, since no
                    // scheduler is made in that case.
                    if (SlotNumber.getExecutor(this.slot) != null) {
                        SlotNumber.getExecutor(this.slot).shutdown();
                    }
                    SlotNumber.resetTransitionOf(this.slot);
                }
            }
        }
    }
}
