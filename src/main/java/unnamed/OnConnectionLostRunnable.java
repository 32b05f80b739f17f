package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.gui.views.SlotNumber;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs on the UI thread when the battery connection is lost while the slot is still plugged in:
 * the background goes back to its first colour and the once-per-second blinking starts again, as
 * BatteryChargeReceiver starts it when the slot turns active.
 */
public class OnConnectionLostRunnable implements Runnable {
    public final SlotNumber slot;

    public OnConnectionLostRunnable(SlotNumber slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        // Jumps back to the first colour without fading; highlighted is cleared to match.
        SlotNumber.resetTransitionOf(slot);
        slot.highlighted = false;

        // onConnect shut the previous executor down, so a new one is needed.
        if (slot.batteryReceiver instanceof BatteryChargeReceiver) {
            // A new executor runs BatteryPollTask at once and then every second. With any other
            // receiver type no blinking restarts.
            SlotNumber.setExecutor(slot, Executors.newSingleThreadScheduledExecutor());
            SlotNumber.getExecutor(slot).scheduleAtFixedRate(
                    new BatteryPollTask((BatteryChargeReceiver) slot.batteryReceiver), 0, 1, TimeUnit.SECONDS);
        }
    }
}
